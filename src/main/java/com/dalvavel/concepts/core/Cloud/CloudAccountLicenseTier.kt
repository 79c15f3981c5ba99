/*
 * Enumerates license tiers, each with a fixed integer code, Unknown being zero.
 */
package com.dalvavel.concepts.core.Cloud

enum class CloudAccountLicenseTier(val value: Int) {
    Unknown(0),
    Enterprise(1),
    Education(2),
    Team(3),
    Personal(4)
}
