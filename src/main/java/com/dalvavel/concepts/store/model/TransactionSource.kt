/*
 * Lists the places a transaction can be attributed to, with None as the empty choice.
 */
package com.dalvavel.concepts.store.model

enum class TransactionSource {
    None,
    MainStore,
    Onboarding,
    ObjectsLibrary,
    AcceptObjectShare,
    Brushes,
    TrialFinished,
    TrialStarted,
    Accounts,
    WhatsNew,
    NagScreen,
    ReverseTrial,

}
