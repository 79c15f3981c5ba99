// Stands in for the device's window compositor: Robolectric gives a SurfaceView no surface, so here
// a SurfaceView gets one once it is attached and laid out, and its holder's callbacks hear of it as
// on a device (surfaceCreated, then surfaceChanged with the view's size, while creating).
package com.dalvavel.concepts.shadows

import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSurfaceView

@Implements(SurfaceView::class)
class ShadowWindowSurfaceView : ShadowSurfaceView() {

    @RealObject
    private lateinit var view: SurfaceView

    private val holder = Holder()

    class Holder : FakeSurfaceHolder() {
        var windowSurface: Surface? = null
        var creating = false
        override fun getSurface() = windowSurface
        override fun isCreating() = creating
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder

    override fun getFakeSurfaceHolder(): FakeSurfaceHolder = holder

    @Implementation
    override fun onAttachedToWindow() {
        view.post {
            if (holder.windowSurface == null && view.isAttachedToWindow) {
                holder.windowSurface = Surface(SurfaceTexture(0))
                holder.creating = true
                holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
                holder.callbacks.toList().forEach { it.surfaceChanged(holder, PixelFormat.RGBX_8888, view.width, view.height) }
                holder.creating = false
            }
        }
    }
}
