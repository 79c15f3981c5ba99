/*
 * Builds gesture modifiers for object items. quickDrag pairs a tap with a horizontal drag that
 * only reports where it began. longPressContextMenuDraggable stacks the library's long-press
 * handle, which reports presses outside the favorite button's square, with a pointerInput that
 * calls onLongDragStarted once the held finger moves past a small slop.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity

import com.dalvavel.concepts.compose.Sizes

import sh.calvin.reorderable.ReorderableCollectionItemScope

import kotlin.math.abs
import kotlin.math.max

@Composable
fun Modifier.quickDrag(
    indication: Indication,
    onTapped: () -> Unit,
    onQuickDragStarted: (Offset) -> Unit,
): Modifier {
    // Every drag delta is discarded, so the drag only delivers its start offset.
    val noOp = DraggableState { }
    return this
        .combinedClickable(
            interactionSource = null,
            indication = indication,
            onClick = onTapped,
        )
        .draggable(
            state = noOp,
            orientation = Orientation.Horizontal,
            onDragStarted = { offset: Offset -> onQuickDragStarted(offset) },
        )
}

/**
 * Waits for the long press like the usual contextMenu.
 * If the press is outside the favorite button area, onLongPressStarted will be called.
 * Once a long press moves past the touch slop, onLongDragStarted will be called.
 */
@Composable
fun <T> ReorderableCollectionItemScope.longPressContextMenuDraggable(
    item: T,
    onLongPressStarted: (T) -> Unit,
    onLongDragStarted: () -> Unit,
    onLongPressStopped: () -> Unit,
    modifier: Modifier = Modifier,
): Modifier {
    val isOverSlop = remember { mutableStateOf(false) }
    val favoriteHandleRangePx = with(LocalDensity.current) {
        Sizes.favoriteButtonSize.toPx()
    }
    val longPress = modifier
        .longPressDraggableHandle(
            onDragStarted = {
                // Ignore presses that land on the favorite button area
                if (it.x > favoriteHandleRangePx || it.y > favoriteHandleRangePx) {
                    onLongPressStarted(item)
                }
            },
            onDragStopped = { onLongPressStopped() },
        )
    // Slop in pixels, compared with the larger of the x and y distances.
    val slop = 2f
    return longPress
        .pointerInput(Unit) {
            awaitEachGesture {
                while (!isOverSlop.value) {
                    val down = awaitFirstDown()
                    val initialPress =
                        awaitLongPressOrCancellation(down.id) ?: return@awaitEachGesture
                    drag(initialPress.id) { change ->
                        if (!isOverSlop.value) {
                            val overSlop = initialPress.position - change.position
                            // A move of (1.5, -2.5) gives 2.5 > 2, so onLongDragStarted runs once
                            // per drag.
                            if (max(abs(overSlop.x), abs(overSlop.y)) > slop) {
                                isOverSlop.value = true
                                onLongDragStarted()
                            }
                        }
                    }
                    // Reset after the drag so the next long press can trigger again.
                    isOverSlop.value = false
                }
            }
        }
}
