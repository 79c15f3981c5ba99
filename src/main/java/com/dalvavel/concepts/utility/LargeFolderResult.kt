package com.dalvavel.concepts.utility

/**
 * Sealed class to express the possible outcomes of a large folder search.
 */
sealed class LargeFolderResult {
    /**
     * Found carries the folder path. TimedOut is kept apart from NotFound because the search did
     * not finish.
     */
    data class Found(val path: String) : LargeFolderResult()
    data object NotFound : LargeFolderResult()
    data object TimedOut : LargeFolderResult()
}
