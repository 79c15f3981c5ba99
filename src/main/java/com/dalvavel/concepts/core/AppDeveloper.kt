/*
 * Holds a developer-mode flag, off at start, as an observable property that setEnabled changes.
 */
package com.dalvavel.concepts.core

class AppDeveloper : Developer {
    private val isEnabled = VarProperty(false)

    override fun isEnabled(): VarProperty<Boolean> {
        return isEnabled
    }

    fun setEnabled(isEnabled: Boolean) {
        this.isEnabled.update(isEnabled)
    }
}
