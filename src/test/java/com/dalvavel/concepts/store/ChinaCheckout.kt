package com.dalvavel.concepts.store

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.china.R
import com.dalvavel.concepts.di.AppInChinaApiModule
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.ChoosePaymentProviderDialog
import com.dalvavel.concepts.store.appinchina.MobileNumberDialog
import com.dalvavel.concepts.store.appinchina.PaymentChannel
import com.dalvavel.concepts.store.appinchina.SmsCodeDialog
import java.util.Date
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Types [text] into this dialog's [field] and taps its positive button at its centre once the dialog is laid out. */
fun DialogFragment.enter(field: Int, text: String) {
    val alert = dialog as AlertDialog
    alert.findViewById<EditText>(field)!!.setText(text)
    shadowOf(Looper.getMainLooper()).idle()
    alert.getButton(DialogInterface.BUTTON_POSITIVE).tapCentre()
    shadowOf(Looper.getMainLooper()).idle()
}

/** After a Buy tap: the user logs in with the SMS code the server sent and pays with WeChat; returns the order's bizNo. */
fun GalleryScreen.checkOutWithWeChat(server: AppInChinaStandIn, mobileNo: String): String {
    awaitDialog<MobileNumberDialog>().enter(R.id.mobileNumber, mobileNo)
    await { server.smsCode(mobileNo) != null }
    awaitDialog<SmsCodeDialog>().enter(R.id.smsCode, server.smsCode(mobileNo)!!)
    val weChat = (awaitDialog<ChoosePaymentProviderDialog>().dialog as AlertDialog).findViewById<View>(R.id.weChatButton)!!
    await { weChat.width > 0 }
    weChat.tapCentre()
    await { server.orders.isNotEmpty() }
    return server.orders.last().bizNo
}

/**
 * A customer who logged in on an earlier run, through the app's own client: the server knows them and their
 * orders of [orders] stay unpaid until the test marks them paid; returns the orders' bizNos.
 */
fun AppInChinaStandIn.earlierLogin(mobileNo: String, vararg orders: Sku): List<String> {
    val api = AppInChinaApiModule.providesAppInChinaApi()
    val storage = AppInChinaApiModule.providesPurchasesStorage(RuntimeEnvironment.getApplication())
    api.requestSmsCode("YOUR_APP_KEY", "YOUR_APP_SECRET", mobileNo).blockingGet()
    val login = api.logIn("YOUR_APP_KEY", "YOUR_APP_SECRET", mobileNo, smsCode(mobileNo)!!).blockingGet()
    storage.saveCustomerId(login.authToken.customerId)
    storage.saveToken(login.authToken.token)
    return orders.map { sku ->
        skuToBizNo(sku, login.authToken.customerId, Date()).also { bizNo ->
            api.createOrderWechat("YOUR_APP_KEY", "YOUR_APP_SECRET", CreateOrderRequest(
                login.authToken.customerId, 1500, bizNo, skuToProductName(sku), PaymentChannel.toCode(PaymentChannel.WeChat)
            )).blockingGet()
        }
    }
}
