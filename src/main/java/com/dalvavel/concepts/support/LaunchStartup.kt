/*
 * Runs the resume-time consent flow. While the one-off event "KeyShowPrivacyPolicy" is pending and
 * hasMandatoryPrivacy holds, it asks the listener to show the mandatory terms; otherwise it
 * reports acceptance. Accepting, or choosing to continue after a decline, clears the event and
 * re-runs the check. Refusing again makes the listener exit the app.
 */
package com.dalvavel.concepts.support

/** Startup behaviour.
 *  When resuming the app, prompts for the mandatory terms and privacy policy until they are accepted.
 */
class LaunchStartup(
    private val shouldRunOneOffEvent: (String) -> Boolean,
    private val clearOneOffEvent: (String) -> Unit
) {
    interface ResumeActionListener {
        fun onShowFullscreenPrivacy()
        fun onShowFullscreenTerms()
        fun onShowConfirmDeclineTermsAndPrivacy(result: (confirmDecline: Boolean) -> Unit)
        fun onShowMandatoryTermsAndPrivacy(result: (accepted: Boolean) -> Unit)
        fun onForceAppExit()
        fun onAccepted()
    }

    fun appResumed(actionListener: ResumeActionListener) {
        when (shouldShowMandatoryTerms()) {
            // as early as we can, prompt for mandatory terms.
            true -> actionListener.onShowMandatoryTermsAndPrivacy { acceptedClicked ->
                when (acceptedClicked) {
                    true -> {
                        mandatoryTermsAccepted()
                        // Re-checking instead of calling onAccepted directly means the flow only
                        // proceeds once shouldShowMandatoryTerms reports false.
                        appResumed(actionListener)
                    }
                    false -> actionListener.onShowConfirmDeclineTermsAndPrivacy { confirmDecline ->
                        when (confirmDecline) {
                            true -> {
                                // user chose to continue
                                mandatoryTermsAccepted()
                                appResumed(actionListener)
                            }
                            false -> actionListener.onForceAppExit()
                        }
                    }
                }
            }
            false -> actionListener.onAccepted()
        }
    }

    /**
     * hasMandatoryPrivacy is evaluated first, so when it is false the one-off event is never
     * queried.
     */
    internal fun shouldShowMandatoryTerms(): Boolean =
        hasMandatoryPrivacy && shouldRunOneOffEvent("KeyShowPrivacyPolicy")

    private fun mandatoryTermsAccepted() {
        clearOneOffEvent("KeyShowPrivacyPolicy")
    }
}
