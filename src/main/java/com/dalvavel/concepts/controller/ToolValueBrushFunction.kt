/*
 * Callable that turns a tool value into display text by delegating to the toolbar element, passing
 * the control-value flag through.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.ui.CanvasToolBarElement

class ToolValueBrushFunction(private val element: CanvasToolBarElement) : (ToolValue, Boolean) -> String {
  override fun invoke(toolValue: ToolValue, hasControlValue: Boolean): String {
    return element.asString(toolValue, hasControlValue)
  }

}
