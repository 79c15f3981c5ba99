/*
 * Contract for an asynchronous check against a minimum age, reporting verified, denied or unknown.
 */
package com.dalvavel.concepts.objects

interface AgeChecker {
    sealed class AgeCheckerResult {
        data object Verified : AgeCheckerResult()
        data object Denied : AgeCheckerResult()
        data object Unknown : AgeCheckerResult()
    }

    suspend fun verifyAge(minAge: Int): AgeCheckerResult
}
