/*
 * Opens the ML models FAQ entry for the activity through the injected user support.
 */
package com.dalvavel.concepts.ml

import android.app.Activity
import com.dalvavel.concepts.support.UserSupport
import javax.inject.Inject

class MLSettingsEventListener @Inject constructor(private val activity: Activity) {

    /**
     * This field is injected separately and must be set before onShowMoreInfo, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var userSupport: UserSupport

    /**
     * Shows the related FAQ entry.
     */
    fun onShowMoreInfo() {
        userSupport.showFaq(activity, UserSupport.FAQ_CODE_ML_MODELS.toString())
    }
}
