/*
 * A UserSupport implementation in which every method does nothing and returns Unit. The @Singleton
 * scope with the @Inject constructor lets injection supply one shared instance. Callers can invoke
 * any logging, login or help-screen method with no effect.
 */
package com.dalvavel.concepts.support

import android.app.Activity
import android.app.Application
import com.dalvavel.concepts.core.HardwareInfo
import com.dalvavel.concepts.store.IAPPurchase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoOpUserSupport @Inject constructor(): UserSupport {
    override fun initialise(application: Application, hardwareInfo: HardwareInfo) = Unit

    override fun tag(value: String) = Unit

    override fun login(userId: String) = Unit

    override fun logOut() = Unit

    override fun logPro(isPro: Boolean) = Unit

    override fun log(key: String, value: String) = Unit

    override fun logProjectDrawingsCount(projects: Int, drawings: Int) = Unit

    override fun logPurchases(purchases: List<IAPPurchase>) = Unit

    override fun logDevice(
        id: String,
        buildId: String,
        product: String,
        device: String,
        model: String,
        bootLoader: String
    ) = Unit

    /**
     * Both screen methods ignore the activity and article id, so no screen is opened.
     */
    override fun showConversation(activity: Activity) = Unit

    override fun showFaq(activity: Activity, articleId: String?) = Unit
}
