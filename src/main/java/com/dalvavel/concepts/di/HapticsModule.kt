/*
 * Chooses stylus haptics from the device manufacturer; unscoped, so each injection gets a new
 * instance.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.os.Build
import com.dalvavel.concepts.haptics.LenovoProStylusHaptics
import com.dalvavel.concepts.haptics.NoOpStylusHaptics
import com.dalvavel.concepts.haptics.StylusHaptics
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object HapticsModule {
    @Provides
    fun provideHaptics(
        @ApplicationContext context: Context,
    ): StylusHaptics {
        val manufacturer: String = Build.MANUFACTURER

        return when {
            // The check matches a substring and ignores case, so any manufacturer string
            // containing that name gets the device-specific haptics.
            manufacturer.contains("Lenovo", true) -> LenovoProStylusHaptics(context)
            else -> NoOpStylusHaptics()
        }
    }
}
