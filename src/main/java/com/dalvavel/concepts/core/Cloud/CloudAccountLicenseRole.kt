/*
 * Enumerates license roles, each with a fixed integer code, Unknown being zero.
 */
package com.dalvavel.concepts.core.Cloud

enum class CloudAccountLicenseRole(val value: Int) {
    Unknown(0),
    Admin(1),
    Manager(2),
    User(3),
    AdminOnly(4)
}
