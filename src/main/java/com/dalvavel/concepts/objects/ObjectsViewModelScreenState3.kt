/*
 * Suspend function object pairing an edit-pack page with a share-pack page, first and second in
 * argument order, so both travel together as one value.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page

internal object ObjectsViewModelScreenState3 : suspend (Page<EditObjectPackState>, Page<ShareObjectPackState>) -> Pair<Page<EditObjectPackState>, Page<ShareObjectPackState>> {
    override suspend operator fun invoke(
        p1: Page<EditObjectPackState>,
        p2: Page<ShareObjectPackState>
    ) = Pair(
        p1,
        p2
  )
}
