/*
 * Fulfils DevMode with methods that do nothing while still handing out one event flow.
 * @ActivityRetainedScoped keeps a single instance for an activity across configuration changes.
 */
package com.dalvavel.concepts.devmode

import androidx.fragment.app.Fragment
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.ui.GalleryElements
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.HeaderBar
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject

/**
 * Developer mode switched off: nothing is shown and no event is ever added, so the event flow
 * stays empty.
 */
@ActivityRetainedScoped
class NoOpDevMode @Inject constructor() : DevMode {
    /**
     * Created once per instance, so every events() call returns the same flow and all collectors
     * watch it together.
     */
    private val events = MutableEventFlow<DevMode.Event>()

    override fun startup(headerBar: HeaderBar) = Unit

    override fun toggled(headerBar: HeaderBar) = Unit

    override fun events(): MutableEventFlow<DevMode.Event> = events

    /**
     * Ignores every argument; neither showGetStartedTip nor submitNewsletter is ever invoked.
     */
    override fun openPopup(
        fragment: Fragment,
        canvasController: CanvasController?,
        galleryElements: GalleryElements,
        miniStore: MiniStore,
        showGetStartedTip: () -> Unit,
        submitNewsletter: (String, String) -> Unit
    ) = Unit
}
