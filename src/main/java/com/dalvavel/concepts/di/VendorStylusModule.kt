/*
 * Builds a new unscoped VendorStylii for each injection. The injected Context must be an Activity,
 * or the cast throws ClassCastException.
 */
package com.dalvavel.concepts.di

import android.app.Activity
import android.content.Context
import com.dalvavel.concepts.stylus.AppStylusManager
import com.dalvavel.concepts.stylus.VendorStylii
import dagger.Module
import dagger.Provides

@Module
object VendorStylusModule {

    @Provides
    fun providesVendorStylus(context: Context, appStylusManager: AppStylusManager) =
            VendorStylii(context as Activity, appStylusManager)
}
