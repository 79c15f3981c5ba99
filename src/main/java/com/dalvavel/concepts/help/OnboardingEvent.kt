/*
 * Actions tagged onto buttons so the adapter's shared click handler can dispatch them.
 */
package com.dalvavel.concepts.help

enum class OnboardingEvent{
    Skip,
    SignUp
}
