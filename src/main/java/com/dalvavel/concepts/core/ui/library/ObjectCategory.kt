/*
 * Lists two object categories, All and Favorites, each with an integer value.
 */
package com.dalvavel.concepts.core.ui.library

enum class ObjectCategory(val value: Int) { All(0), Favorites(1) }
