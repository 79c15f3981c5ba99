/*
 * Declares a user-support and logging service that the app initialises with the Application and
 * hardware info. The app then feeds it user, device, purchase and key-value details, and uses it
 * to open FAQ or conversation screens.
 */
package com.dalvavel.concepts.support

import android.app.Activity
import android.app.Application
import com.dalvavel.concepts.core.HardwareInfo
import com.dalvavel.concepts.store.IAPPurchase

interface UserSupport {

    fun initialise(application: Application, hardwareInfo: HardwareInfo)

    fun logOut()

    fun tag(value: String)

    fun login(userId: String)

    fun logDevice(
        id: String,
        buildId: String,
        product: String,
        device: String,
        model: String,
        bootLoader: String
    )

    fun logPro(isPro: Boolean)

    fun logProjectDrawingsCount(projects: Int, drawings: Int)

    fun logPurchases(purchases: List<IAPPurchase>)

    fun log(key: String, value: String)

    fun showFaq(activity: Activity, articleId: String? = null)

    fun showConversation(activity: Activity)

    /**
     * FAQ article codes are Ints while showFaq takes a String articleId, so callers must convert
     * them. Its articleId defaults to null.
     */
    companion object {
        const val FAQ_CODE_ALL_FILE_PERMISSION = 241
        const val FAQ_CODE_ML_MODELS = 243
        const val FAQ_CODE_BACKUP_SYNC = 251
        const val FAQ_CODE_MYOO = 262
        const val FAQ_CODE_NO_GOOGLE_ACCOUNTS = 271
    }
}
