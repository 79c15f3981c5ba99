/*
 * Function object that delegates tool-value formatting to the toolbar element's asString,
 * forwarding the control-value flag unchanged.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.ui.CanvasToolBarElement

class ToolValueStateFunction(private val element: CanvasToolBarElement) : (ToolValue, Boolean) -> String {
  override fun invoke(toolValue: ToolValue, hasControlValue: Boolean): String {
    return element.asString(toolValue, hasControlValue)
  }

}
