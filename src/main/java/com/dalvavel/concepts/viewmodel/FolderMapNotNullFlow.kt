/*
 * Wraps the selected-folder flow so that collecting it runs FolderMapNotNullCollector, yielding
 * each non-null selection's folder data and nothing for null.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.FolderData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderMapNotNullFlow(
    private val flow: Flow<GalleryViewModel.SelectedFolder?>
) : Flow<FolderData> {

    override suspend fun collect(collector: FlowCollector<FolderData>) {
        flow.collect(FolderMapNotNullCollector(collector))
    }
}
