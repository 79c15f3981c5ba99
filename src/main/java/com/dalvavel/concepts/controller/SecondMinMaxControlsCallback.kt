/*
 * Like MinMaxControlsCallback: a file-private callback that forwards both boolean flags unchanged
 * to controller.minMaxControls.
 */
package com.dalvavel.concepts.controller

private class SecondMinMaxControlsCallback(private val controller: ConceptsUIController) : (Boolean, Boolean) -> Unit {
  override fun invoke(p1: Boolean, p2: Boolean) {
    controller.minMaxControls(p1, p2)
  }

}
