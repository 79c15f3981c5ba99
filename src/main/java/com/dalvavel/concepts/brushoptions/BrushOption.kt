/*
 * Names the brush settings Size, Opacity and Smoothing, plus a None value.
 */
package com.dalvavel.concepts.brushoptions

enum class BrushOption {
    None,
    Size,
    Opacity,
    Smoothing
}
