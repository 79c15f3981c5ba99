/*
 * Runs an Alipay payment and reports it as paid only when resultStatus is "9000" and result is
 * non-empty.
 */
package com.dalvavel.concepts.store

import androidx.fragment.app.FragmentActivity

import com.alipay.sdk.app.PayTask

import timber.log.Timber

class ChinaAlipayHandler : AliPayHandler {
    override fun pay(activity: FragmentActivity?, orderInfo: String): Boolean {
        val result = PayTask(activity).payV2(orderInfo, true)
        Timber.d("ali pay result: $result")
        // A null map or a missing result entry gives false.
        return  result?.get("resultStatus") == "9000" && (result["result"]?.length ?: 0) > 0
    }
}
