/*
 * Decides whether the user meets a minimum age by asking the Play Age Signals API and turning its
 * answer into an AgeCheckerResult. verifyAge suspends on the API task and resumes from whichever
 * success, failure or cancel listener fires. Successful answers go through mapResult. Failures are
 * resolved inline from the relaxed flag and the exception's error code, and failing codes are also
 * reported through userSupport.
 */
package com.dalvavel.concepts.objects

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.dalvavel.concepts.objects.AgeChecker.AgeCheckerResult
import com.dalvavel.concepts.support.UserSupport

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * When relaxed is true, every failed lookup counts as Verified; successful answers are still
 * mapped normally.
 */
class PlaySignalsAgeChecker(
  @ApplicationContext private val appContext: Context,
  private val userSupport: UserSupport,
  private val relaxed: Boolean = false
) : AgeChecker {

  override suspend fun verifyAge(minAge: Int): AgeCheckerResult {
    // A new manager is created on every call; nothing is cached between checks.
    val ageSignalsManager = AgeSignalsManagerFactory.create(appContext)

    // The coroutine stays suspended until one of the listeners below resumes it.
    return suspendCancellableCoroutine { cont ->
      ageSignalsManager.checkAgeSignals(AgeSignalsRequest.builder().build())
        .addOnSuccessListener { result ->
          val lower = result.ageLower()
          val upper = result.ageUpper()
          val status = result.userStatus()

          Timber.d("ageSignalsResult: $lower-$upper, $status")

          cont.resume(mapResult(result, minAge))
        }
        .addOnFailureListener {
          Timber.d("failed $it")

          val result = when {
            // This is checked before the exception type, so relaxed mode lets any failure through,
            // even one that is not an AgeSignalsException.
            relaxed -> AgeCheckerResult.Verified
            it is AgeSignalsException -> {
              // Only AgeSignalsException codes reach userSupport; any other exception yields
              // Unknown without being logged.
              userSupport.log("playSignalsError", it.errorCode.toString())
              when (it.errorCode) {
                // these error codes let the user through
                -1 -> AgeCheckerResult.Verified
                -5 -> AgeCheckerResult.Verified
                -100 -> AgeCheckerResult.Verified

                else -> AgeCheckerResult.Denied
              }
            }
            else -> AgeCheckerResult.Unknown
          }
          cont.resume(result)
        }
        .addOnCanceledListener {
          // A cancelled task yields Unknown, whatever relaxed is set to.
          cont.resume(AgeCheckerResult.Unknown)
        }
    }
  }

  /**
   * A null or 0 status passes outright; otherwise only a lower bound of at least minAge passes.
   * Example: with status 2 and minAge 16, ageLower 13 gives Denied, ageLower 18 gives Verified,
   * and no lower bound is treated as 0 and gives Denied.
   */
  @VisibleForTesting
  internal fun mapResult(ageSignalsResult: AgeSignalsResult, minAge: Int): AgeCheckerResult {
    // N.b. the upper age bound is intentionally not checked.

    val userStatus = ageSignalsResult.userStatus()

    // no status -> access allowed
    return if (userStatus == null) AgeCheckerResult.Verified

    else if (userStatus == 0) AgeCheckerResult.Verified

    // below the minimum age (a missing lower bound counts as 0)
    else if ((ageSignalsResult.ageLower() ?: 0) < minAge) {
      if (userStatus == 5 && ((ageSignalsResult.ageLower() ?: 0) >= minAge)) AgeCheckerResult.Verified
      else AgeCheckerResult.Denied
    } else AgeCheckerResult.Verified
  }
}
