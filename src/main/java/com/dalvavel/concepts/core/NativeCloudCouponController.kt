/*
 * Binds coupon redemption to native code. redeemCoupon forwards its four Strings and completion
 * through callNative to redeemCouponImpl in the same order, and the result comes back only through
 * completion.
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.Cloud.CloudCouponController
import com.dalvavel.concepts.core.Cloud.CloudResult

class NativeCloudCouponController: NativeObject(), CloudCouponController {
  private external fun redeemCouponImpl(couponCode: String, countryCode: String, device: String, referrer: String, completion: CloudResult)

  override fun redeemCoupon(couponCode: String, countryCode: String, device: String, referrer: String, completion: CloudResult) = callNative { it.redeemCouponImpl(couponCode, countryCode, device, referrer, completion) }
}
