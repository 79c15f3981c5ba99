/*
 * Adapts the toolbar element's asString into a (ToolValue, Boolean) -> String function, passing
 * both arguments straight through.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.ui.CanvasToolBarElement

class ToolValueStringFunction(private val element: CanvasToolBarElement) : (ToolValue, Boolean) -> String {
  override fun invoke(p1: ToolValue, p2: Boolean): String {
    return element.asString(p1, p2)
  }

}
