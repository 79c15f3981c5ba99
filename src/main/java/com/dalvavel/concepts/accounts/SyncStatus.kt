/*
 * Lists the sync states shown to the user, each tied to a label string and an indicator colour.
 * NeedResync and NotConfirmed share the unconfirmed colour, so only their labels tell them apart.
 */
package com.dalvavel.concepts.accounts

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

enum class SyncStatus(
    @StringRes val stringId: Int,
    @ColorRes val colorResId: Int
) {
    Offline(
        stringId = R.string.sync_status_offline,
        colorResId = R.color.sync_light_not_synced
    ),
    Busy(
        stringId = R.string.sync_status_busy,
        colorResId = R.color.sync_light_busy
    ),
    Synced(
        stringId = R.string.sync_status_synced,
        colorResId = R.color.sync_light_synced
    ),
    NeedResync(
        stringId = R.string.sync_status_need_resync,
        colorResId = R.color.sync_light_unconfirmed
    ),
    NotConfirmed(
        stringId = R.string.sync_status_not_confirmed,
        colorResId = R.color.sync_light_unconfirmed
    )
}
