/*
 * Packs the header bar's inputs into a GalleryViewModel.HeaderBarState.
 */
package com.dalvavel.concepts.viewmodel

class HeaderBarStateFactory {
  /**
   * Arguments are passed by position, with hasSelection first, so its order is the reverse of this
   * method's selectionMode and hasSelection parameters.
   */
  operator fun invoke(
    selectionMode: Boolean,
    currentFolderName: String,
    hasSelection: Boolean,
    onlyDrawingsInSelection: Boolean
  ) =
    GalleryViewModel.HeaderBarState(
      hasSelection,
      selectionMode,
      currentFolderName,
      onlyDrawingsInSelection
    )
}
