/*
 * An image view that center-crops its picture and calls hidden(true) as it is built, so it starts
 * in that state.
 */
package com.dalvavel.concepts.dragndrop.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.view.extensions.hidden

/**
 * Only a Context constructor exists, so this view can't be inflated from XML and must be created
 * in code.
 */
@SuppressLint("ViewConstructor")
internal class DragDropHandleView(context: Context) : AppCompatImageView(context) {
    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        hidden(true)
    }
}
