/*
 * Pairs the edit-pack page with the share-pack page; edit becomes first and share second, as in
 * the parameter order.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page

internal val ScreenStatePagePair: suspend (Page<EditObjectPackState>, Page<ShareObjectPackState>) -> Pair<Page<EditObjectPackState>, Page<ShareObjectPackState>>
    get() = ::Pair
