/*
 * Project kinds: Standard projects are marked deletable, Trash is not.
 */
package com.dalvavel.concepts.gallery

enum class ProjectType(val isDeletable: Boolean) {
    Standard(true),
    Trash(false)
}
