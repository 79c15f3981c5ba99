/*
 * Toast element snapshot; the wrapped Toast is required and cannot be null.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Toast

data class GalleryToastElementState(val toast: Toast)
