package com.dalvavel.concepts.accounts

import android.app.Application
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.di.AccountsModule
import com.dalvavel.concepts.google.GoogleAccountWrapper
import com.dalvavel.concepts.prefs.UserValueStore
import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.utility.loadNativeLibrary

/**
 * The account panel's view model as AccountsModule builds it (accounts disabled, no Google account) over
 * the engine stand-in, which is signed out and whose account server refuses every request.
 */
fun accountsViewModel(app: Application, store: UserValueStore): AccountsViewModel {
    // NativeCall records each call in Bugsnag's metadata; nothing is sent with no release stage enabled.
    Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
        autoTrackSessions = false
        enabledReleaseStages = emptySet()
    })
    loadNativeLibrary(app, "Core", "2026.04.5")
    val engine = NativeEngine()
    val repo = AccountsModule.provideAccountRepo(
        engine, HelpShiftUserSupport("device"), store, GoogleAccountWrapper(null), engine.analytics
    )
    return AccountsModule.provideAccountsViewModel(repo, QuestionnaireModel())
}
