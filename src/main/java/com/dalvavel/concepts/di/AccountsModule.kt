/*
 * Builds the account singletons for the Dagger graph. One AccountRepository is assembled from the
 * Engine's cloud controllers, cached credentials and the Google account wrapper. Its three state
 * flows are then exposed as separate Flow bindings, so consumers can inject a single stream
 * without the repository. A CouponRepository and an AccountsViewModel are built on top of it, and
 * a Boolean flow is derived from the account status flow. Because every provider is @Singleton,
 * each binding is created once and then reused by the component.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.CachedCredentials
import com.dalvavel.concepts.accounts.CouponRepository
import com.dalvavel.concepts.accounts.EngineAccountState
import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.accounts.UserAccountStatus
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.Cloud.CloudCouponController
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.google.GoogleAccountWrapper
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.prefs.UserValueStore
import com.dalvavel.concepts.support.UserSupport

import dagger.Provides

import java.util.Locale

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@dagger.Module
object AccountsModule {

    @Provides
    @Singleton
    fun provideAccountRepo(
        engine: Engine,
        userSupport: UserSupport,
        userStore: UserValueStore,
        googleAccountWrapper: GoogleAccountWrapper,
        analytics: Analytics
    ): AccountRepository {

        // A new CachedCredentials wraps the injected UserValueStore. googleAccountWrapper.value is
        // read only once, when the repository is built.
        return AccountRepository(
            engine.cloudAccountController,
            engine.cloudReceiptController,
            userSupport,
            CachedCredentials(userStore),
            googleAccountWrapper.value,
            analytics,
            false
        )
    }

    @Provides
    @Singleton
    fun provideEngineAccountEmailState(accountRepository: AccountRepository): Flow<NewsletterSignUpState> {
        return accountRepository.emailSignupState
    }

    @Provides
    @Singleton
    fun provideEngineAccountState(accountRepository: AccountRepository): Flow<EngineAccountState> {
        return accountRepository.engineStateFlow
    }

    @Provides
    @Singleton
    fun provideAccountState(accountRepository: AccountRepository): Flow<UserAccountStatus> {
        return accountRepository.accountStateFlow
    }

    @Provides
    @Singleton
    fun provideCouponRepo(
        engine: Engine,
        userPrefs: UserPreferences
    ): CouponRepository {
        val couponController: CloudCouponController = engine.cloudCouponController
        // The country is read from the default Locale once, when the singleton is first created.
        // For example, en_US gives "US", and a later locale change does not update the repository.
        val country = Locale.getDefault().country
        return CouponRepository(couponController, userPrefs, countryCode = country)
    }

    @Provides
    @Singleton
    fun provideAccountsViewModel(
        accountRepository: AccountRepository,
        questionnaireModel: QuestionnaireModel
    ): AccountsViewModel {
        return AccountsViewModel(
            repo = accountRepository,
            questionnaireModel = questionnaireModel
        )
    }

    @Provides
    @Singleton
    fun provideAccountSignedIn(userAccountStatus: Flow<UserAccountStatus>): Flow<Boolean> {
        // Maps each status emission to its isSignedIn flag. Equal consecutive values are not
        // filtered out, so collectors may receive the same Boolean twice in a row.
        return userAccountStatus.map { it.isSignedIn }
    }
}
