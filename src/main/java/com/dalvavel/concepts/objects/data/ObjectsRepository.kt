package com.dalvavel.concepts.objects.data

import androidx.annotation.StringRes
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.objects.R

/**
 * Loading carries no search term, so a new Loading is returned; for Loaded, a null argument keeps
 * the current term.
 */
fun CanvasLibraryPackViewElementState.copy(searchTerm: String? = null): CanvasLibraryPackViewElementState = when (this) {
    is CanvasLibraryPackViewElementState.Loading -> CanvasLibraryPackViewElementState.Loading()
    is CanvasLibraryPackViewElementState.Loaded -> copy(searchTerm = searchTerm ?: this.searchTerm)
}

/**
 * The when is exhaustive, so any new error type needs a message here.
 */
@StringRes
fun ImagesDataSource.SearchResults.Error.messageResId() =
    when (error) {
        ImagesDataSource.SearchResults.Error.ErrorType.TooManyRequests -> R.string.errors_images_search_toomanyrequests
        ImagesDataSource.SearchResults.Error.ErrorType.Auth -> R.string.errors_images_search_auth
        ImagesDataSource.SearchResults.Error.ErrorType.Unknown -> R.string.errors_images_search_unknown
    }
