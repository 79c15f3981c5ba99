/*
 * Gallery settings offer one sub-element, reached through mlElement.
 */
package com.dalvavel.concepts.core.ui

interface GallerySettingsElement {
    fun mlElement(): GalleryMLSettingsElement
}
