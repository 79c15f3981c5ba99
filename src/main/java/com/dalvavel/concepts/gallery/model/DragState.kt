/*
 * Models a drag gesture as a series of states; only Active and Ended carry integer coordinates.
 */
package com.dalvavel.concepts.gallery.model

sealed class DragState {
    data object None : DragState()
    data object Begin : DragState()
    data class Active(val x: Int, val y: Int) : DragState()
    data class Ended(val x: Int, val y: Int) : DragState()
}
