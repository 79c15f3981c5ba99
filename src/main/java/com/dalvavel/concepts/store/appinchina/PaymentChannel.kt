/*
 * Maps payment channels to and from their upper-case string codes. toCode and fromString are
 * inverses: for example, AliPay becomes "ALIPAY" and back.
 */
package com.dalvavel.concepts.store.appinchina

import timber.log.Timber

enum class PaymentChannel {
    AliPay,
    WeChat;

    companion object {
        fun fromString(string: String): PaymentChannel? {
            // Matching is exact and case-sensitive, so "alipay" logs an error and returns null.
            return when (string) {
                "ALIPAY" -> AliPay
                "WECHAT" -> WeChat
                else -> {
                    Timber.e("Unknown payment channel: $string")
                    null
                }
            }
        }

        fun toCode(paymentChannel: PaymentChannel): String {
            return when (paymentChannel) {
                AliPay -> "ALIPAY"
                WeChat -> "WECHAT"
            }
        }
    }
}
