/*
 * Reports a cloud account's license details to user support as logged values and a tag.
 * logToSupport reads the source, tier, organization ID, status and role, and skips any that are
 * still None or Unknown. It logs enum names converted to upper snake case. Only the Education,
 * Enterprise and Team tiers add a tag, plus the organization ID when it is present.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseRole
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseStatus
import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.support.UserSupport

fun logToSupport(properties: CloudAccountProperties, userSupport: UserSupport) {
    val source = properties.licenseSource
    val tier = properties.licenseTier
    val identifier = properties.licenseOrganizationID
    val role = properties.licenseRole

    if (source != CloudAccountLicenseSource.None) {
        userSupport.log("license_source", source.name.camelToSnakeCase())
    }

    if (tier != CloudAccountLicenseTier.Unknown) {
        userSupport.log("license_tier", tier.name.camelToSnakeCase())
    }

    // Picks a per-tier prefix. For example, Team yields the tag teams_license and the key
    // teams_identifier.
    when (tier) {
        CloudAccountLicenseTier.Education -> "education"
        CloudAccountLicenseTier.Enterprise -> "enterprise"
        CloudAccountLicenseTier.Team -> "teams"
        CloudAccountLicenseTier.Unknown -> null
        CloudAccountLicenseTier.Personal -> null
    }?.let {
        userSupport.tag("${it}_license")

        identifier?.let { identifier ->
            userSupport.log("${it}_identifier", identifier)
        }
    }

    if (properties.licenseStatus != CloudAccountLicenseStatus.Unknown) {
        userSupport.log("license_status", properties.licenseStatus.name.camelToSnakeCase())
    }

    if (role != CloudAccountLicenseRole.Unknown) {
        userSupport.log("license_role", role.name.camelToSnakeCase())
    }
}

/**
 * Puts a space before each capital except a leading one, so NeedResync becomes Need Resync.
 */
fun String.addSpaces(): String = replace(regex = Regex("(?<=.)[A-Z]"), replacement = " $0")

/**
 * Inserts an underscore before each non-leading capital, then uppercases everything, so
 * NotConfirmed becomes NOT_CONFIRMED.
 */
fun String.camelToSnakeCase(): String = replace(regex = Regex("(?<=.)[A-Z]"), replacement = "_$0").uppercase()
