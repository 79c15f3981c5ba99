/*
 * Joins the drag state, folder data and long-pressed element flows into one flow of triples; once
 * each source has emitted, any new value re-emits the latest three.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun combineDragElements(
    dragState: Flow<DragState>,
    folderData: Flow<FolderData>,
    longPressedElement: Flow<GalleryViewModel.LongPressedElement>
) =
    combine(dragState, folderData, longPressedElement) { state, data, element ->
        Triple(state, data, element)
    }
