/*
 * Makes ShowTermsPrivacy the object handed out wherever a TermsPrivacyListener is injected. The
 * binding adds no scope, so its lifetime follows ShowTermsPrivacy's own binding.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.privacy.ShowTermsPrivacy

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class TermsPrivacyModule {
    @Binds
    abstract fun bindTermsPrivacy(
        showTermsPrivacy: ShowTermsPrivacy
    ): TermsPrivacyListener
}
