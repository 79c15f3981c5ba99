/*
 * Supplies the main activity's UI pieces inside the activity component. The injected Context is
 * cast to Activity or AppCompatActivity, so these providers only work when that context is the
 * activity itself. A ClassCastException follows otherwise. The drawing name flow is read from the
 * activity-scoped HeaderBar, so each consumer in one activity sees the same bar's name.
 */
package com.dalvavel.concepts.di

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.utility.ImmersiveBehaviorDynamic
import com.dalvavel.concepts.utility.ImmersiveBehaviorTabS3
import com.dalvavel.concepts.utility.isSamsungTabS3
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import kotlinx.coroutines.flow.StateFlow

@Module
@InstallIn(ActivityComponent::class)
internal object MainActivityUIModule {

    /**
     * Activity-scoped, so there is one HeaderBar per activity. provideDrawingName depends on this
     * to expose a single flow.
     */
    @Provides
    @ActivityScoped
    fun provideHeaderBar(
        context: Context,
        xrFeature: XRFeature
    ) = HeaderBar(context as Activity, xrFeature, false)

    @Provides
    fun provideDrawingName(headerBar: HeaderBar): StateFlow<String> = headerBar.drawingNameFlow

    /**
     * Unscoped, so each injection creates a new BlankingView, always tagged with
     * R.id.blankingView.
     */
    @Provides
    fun provideBlankingView(
        context: Context,
        blurBackground: BlurBackground,
    ) =
        BlankingView(context, blurBackground).apply { id = R.id.blankingView }

    @Provides
    fun provideImmersiveness(context: Context, xrFeature: XRFeature): ImmersiveBehavior {
        // A Galaxy Tab S3 gets its dedicated behavior. Every other device gets the dynamic one,
        // which is fed the XR feature's spatialActive value.
        return if (isSamsungTabS3())
            ImmersiveBehaviorTabS3(context as AppCompatActivity)
        else
            ImmersiveBehaviorDynamic(context as AppCompatActivity, xrFeature.spatialActive)
    }
}
