/*
 * Declares coupon redemption that reports through a CloudResult callback, with a validity check
 * and invalidation.
 */
package com.dalvavel.concepts.core.Cloud

/*
 * Points to a redeemed coupon.
 */
interface CloudCouponController
{
    fun redeemCoupon(couponCode: String, countryCode: String, device: String, referrer: String, completion: CloudResult)
    val isValid: Boolean
    fun invalidate()
}
