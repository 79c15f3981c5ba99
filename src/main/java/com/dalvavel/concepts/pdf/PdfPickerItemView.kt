/*
 * Pairs a touched page image with its zero-based page index.
 */
package com.dalvavel.concepts.pdf

import android.view.View

data class PdfPickerItemView(
    val view: View,
    val pageIndex: Int
)
