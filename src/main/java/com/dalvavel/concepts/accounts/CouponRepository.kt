/*
 * Redeems coupon codes through the cloud coupon controller and exposes, as a StateFlow, whether
 * essentials are enabled. The last accepted code is stored in user preferences. Whether that
 * stored code is non-empty sets the flow's starting value, and redeemCoupon updates both the code
 * and the flow.
 */
package com.dalvavel.concepts.accounts

import android.os.Build
import com.dalvavel.concepts.accounts.model.redeemCoupon
import com.dalvavel.concepts.core.Cloud.CloudCouponController
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class CouponRepository constructor(
    private val couponController: CloudCouponController,
    private val userPreferences: UserPreferences,
    private val countryCode: String = Locale.getDefault().country,
    private val buildDevice: String = Build.DEVICE
) {
    data class CouponResult(
        val success: Boolean,
        val accountError: AccountError? = null
    )

    private fun getProCouponCode(): String {
        return userPreferences.loadString("KeyCrfdhgfshjd", "")
    }

    private fun setProCouponCode(value: String) {
        userPreferences.saveString("KeyCrfdhgfshjd", value)
    }

    /**
     * This value is seeded from storage at construction, so a code redeemed in an earlier session
     * turns the flow on immediately.
     */
    private val _essentialsEnabled = MutableStateFlow(getProCouponCode().isNotEmpty())
    val essentialsEnabledFlow: StateFlow<Boolean> = _essentialsEnabled.asStateFlow()

    suspend fun redeemCoupon(code: String): CouponResult {
        val existing = getProCouponCode()
        Timber.d("redeemCoupon: existing code [$existing]")
        // Entering the already stored code again succeeds without calling the controller.
        if (existing == code) {
            _essentialsEnabled.value = true
            return CouponResult(true)
        }

        val result = couponController.redeemCoupon(
            code,
            countryCode,
            buildDevice,
            "simbans"
        )
        Timber.d("redeemCoupon: result $result")
        // A null error means the coupon was accepted
        return result?.let {
            Timber.e(InvalidCouponException(it))
            _essentialsEnabled.value = false
            CouponResult(false, it.code.toUIError())
        } ?: run {
            // Only an accepted code is stored, so redeeming the same code again takes the early
            // return.
            setProCouponCode(code)
            _essentialsEnabled.value = true
            CouponResult(true)
        }
    }
}
