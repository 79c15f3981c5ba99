/*
 * Handles one-shot account actions from the accounts view model; the only action handled opens the
 * support FAQ about having no Google accounts.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.support.UserSupport

import timber.log.Timber

import kotlinx.coroutines.flow.FlowCollector

internal class AccountActionCollector(private val activity: MainActivity) : FlowCollector<AccountsViewModelState.Action> {
    override suspend fun emit(value: AccountsViewModelState.Action) {
        Timber.i("account action ${value::class.java.simpleName}")
        when (value) {
            AccountsViewModelState.Action.OpenGoogleAccountsSettingFaq -> {
                activity.userSupport.showFaq(activity, UserSupport.FAQ_CODE_NO_GOOGLE_ACCOUNTS.toString())
                // Consumed after the FAQ is shown, telling the view model this action has been
                // acted on.
                activity.accountsViewModel.consumeAction(value)
            }
        }
    }

}
