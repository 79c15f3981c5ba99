/*
 * Binds UserSupport to HelpShiftUserSupport. This adds no scope, so HelpShiftUserSupport's own
 * scope applies.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.support.HelpShiftUserSupport
import com.dalvavel.concepts.support.UserSupport
import dagger.Binds
import dagger.Module

@Module
abstract class UserSupportModule {

    @Binds
    abstract fun bindsUserSupport(impl: HelpShiftUserSupport): UserSupport

}
