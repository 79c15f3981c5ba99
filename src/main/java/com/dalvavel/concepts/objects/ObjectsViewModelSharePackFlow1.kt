/*
 * Suspend function object that derives a share page from an id page and two pack item pages.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.shareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem

/** Builds the share page state once both the pack id and the pack item are known. */
internal object ObjectsViewModelSharePackFlow1 : suspend (Page<PackId>, Page<PackViewItem>, Page<PackViewItem>) -> Page<ShareObjectPackState> {
  override suspend operator fun invoke(
    p1: Page<PackId>,
    p2: Page<PackViewItem>,
    p3: Page<PackViewItem>
  ): Page<ShareObjectPackState> {
      val item = p2.state
      // State is null unless both id and first item are non-null, so an id with no item gives
      // Page(null, p1.hasValue); the third page contributes only its negated hasValue.
      return Page(
          if (p1.state != null && item != null) shareObjectPackState(item, !p3.hasValue, false, null, false, item.objectStates) else null,
          p1.hasValue
      )
  }
}
