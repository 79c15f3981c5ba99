/*
 * Gives a view the horizontal offset that puts it just past the container's nearer side edge.
 */
package com.dalvavel.concepts.controls

import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.view.extensions.centerPosition

internal fun View.calculateOffscreenStartOffset(container: ViewGroup) =
    if (centerPosition().x <= container.width / 2) -right
    else container.width - left
