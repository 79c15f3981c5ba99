/*
 * File-private callback that passes both boolean flags unchanged to the controller's
 * minMaxControls.
 */
package com.dalvavel.concepts.controller

private class MinMaxControlsCallback(private val controller: ConceptsUIController) : (Boolean, Boolean) -> Unit {
  override fun invoke(p1: Boolean, p2: Boolean) {
    controller.minMaxControls(p1, p2)
  }

}
