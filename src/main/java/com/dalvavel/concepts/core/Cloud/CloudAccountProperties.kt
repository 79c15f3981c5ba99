/*
 * Holds a snapshot of a cloud account's identity, settings and license fields as one value whose
 * fields are all read-only.
 */
package com.dalvavel.concepts.core.Cloud

/**
 * As a data class, instances compare by every constructor field and are changed through copy. The
 * nullable fields default to null so callers may omit them, while the non-null ones, including the
 * string dates and the four license enums, must always be supplied.
 */
data class CloudAccountProperties(
        val authenticationMethod: UserIdentifierType,
        val accountConfirmed: Boolean,
        val email: String,
        val accountID: String? = null,
        val googleUserID: String? = null,
        val appleUserID: String? = null,
        val password: String? = null,
        val name: String? = null,
        val countryCode: String? = null,
        val scriptCode: String? = null,
        val languageCode: String? = null,
        val createdDate: String,
        val lastSignInDate: String,
        val hasPassword: Boolean,
        val emailChangePending: Boolean,
        val receiveEmailMarketing: Boolean,
        val betaInterest: Boolean,
        val profileImageURL: String? = null,
        val licenseTier: CloudAccountLicenseTier,
        val licenseRole: CloudAccountLicenseRole,
        val licenseSource: CloudAccountLicenseSource,
        val licenseStatus: CloudAccountLicenseStatus,
        val licenseOrganizationID: String? = null,
        val campaign: String? = null
)
