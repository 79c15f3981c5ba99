/*
 * Lists where a license came from, each paired with an integer code, None being zero.
 */
package com.dalvavel.concepts.core.Cloud

enum class CloudAccountLicenseSource(val value: Int) {
    None(0),
    WindowsStore(1),
    AppStore(2),
    PlayStore(3),
    Teams(4),
    PurchaseSourceInternal(5),
    PurchaseSourceCampaign(6),
}
