/*
 * Models a developer option as an action or a toggle; each getter returns this instance cast to
 * its kind, or null otherwise.
 */
package com.dalvavel.concepts.core.ui

sealed class GalleryDeveloperElementPresentation {
    val action: Action?
        get() = this as? Action

    val toggle: Toggle?
        get() = this as? Toggle

    class Action(
        val status: ActionStatus,
    ) : GalleryDeveloperElementPresentation()

    class Toggle(
        val status: ToggleStatus,
    ) : GalleryDeveloperElementPresentation()
}
