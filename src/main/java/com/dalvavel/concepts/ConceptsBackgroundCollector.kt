/*
 * Applies a background update, shaped as ((color, texture), flag), to the canvas controls and then
 * recolors the context menu using a text color derived from that background.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.conceptsText

import kotlinx.coroutines.flow.FlowCollector

class ConceptsBackgroundCollector(private val fragment: CanvasFragment): FlowCollector<Pair<Pair<Int, BackgroundType>, Boolean>> {
    override suspend fun emit(value: Pair<Pair<Int, BackgroundType>, Boolean>) {
        val (backgroundConfig, setComponentsAsBackground) = value
        val (backgroundColor, backgroundTexture) = backgroundConfig
        fragment.uiController?.setControlsBackgroundColor(backgroundColor, backgroundTexture, setComponentsAsBackground)
        // requireContext throws IllegalStateException if the fragment is detached; the text color
        // follows lightColor() of the new background color.
        val textColor = fragment.requireContext().conceptsText(backgroundColor.lightColor())
        fragment.binding.contextMenuView.backgroundColorChanged(backgroundColor, textColor)
    }
}
