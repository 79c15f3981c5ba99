/*
 * Lists the ways the gallery can group items, as used by FolderGrouping.
 */
package com.dalvavel.concepts.storage.model

enum class GroupingMode {
    DateModified,
    DateCreated,
    Folder,
    None
}
