package com.dalvavel.concepts.core

interface CanvasWorkspaceController {
    /** Whether this controller is ready / needed for this context. */
    val isValid: Boolean
    /**
     * Layout is passed back and forth as a String between getLayoutData and setLayoutData.
     */
    fun getLayoutData(): String
    fun setLayoutData(data: String): Unit

    /**
     * Signals that controller state is now invalid (like pointers / IDs tracked by the UI) and the controller must be
     * re-obtained.
     */
    fun invalidate()
}
