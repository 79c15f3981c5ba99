package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.model.GalleryId

/** The folder one level up from the open folder: where the up-navigation item leads, and its name. */
data class ParentFolder(val id: GalleryId, val name: String)
