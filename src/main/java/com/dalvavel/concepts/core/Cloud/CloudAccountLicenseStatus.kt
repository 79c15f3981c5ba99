/*
 * Enumerates license lifecycle states, each with a fixed integer code, Unknown being zero.
 */
package com.dalvavel.concepts.core.Cloud

enum class CloudAccountLicenseStatus(val value: Int) {
    Unknown(0),
    Pending(1),
    Active(2),
    Disabled(3),
    Expired(4),
    LeftTeam(5),
    Refunded(6)
}
