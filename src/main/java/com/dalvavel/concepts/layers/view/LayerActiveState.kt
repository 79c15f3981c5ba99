/*
 * Plain enum of three layer activity levels, with no behavior of its own.
 */
package com.dalvavel.concepts.layers.view

enum class LayerActiveState {
    Active, HasActiveSelection, Normal
}
