/*
 * Wraps the controller's name lookup as a plain function value, mapping each background type to
 * its name string.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasBackgroundController

internal class CanvasBackgroundNameFunction(private val controller: CanvasBackgroundController) :
    (BackgroundType) -> String {
    override fun invoke(type: BackgroundType): String = controller.name(type)
}
