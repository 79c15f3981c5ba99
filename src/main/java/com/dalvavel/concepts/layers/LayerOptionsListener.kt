/*
 * Declares callbacks for layer option actions, with opacity edits split into begin, changed and
 * ended calls that carry the value.
 */
package com.dalvavel.concepts.layers

interface LayerOptionsListener {
  fun infoButton()
  fun layerMerge()
  fun layerSelectAll()
  fun layerDelete()
  fun layerCopy()
  fun layerConfigure()
  fun layerVisibility()
  fun layerLock()
  fun layerFocus()
  fun layerUnfocus()
  fun layerEditName()
  fun layerOpacityChangeBegin()
  fun layerOpacityChangeEnded(value: Float)
  fun layerOpacityChanged(value: Float)
}
