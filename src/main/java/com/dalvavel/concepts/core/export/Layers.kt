/*
 * Chooses whether an export covers all layers or only visible ones, with integer codes.
 */
package com.dalvavel.concepts.core.export

enum class Layers(val value: Int) {
    AllLayers(0),
    VisibleLayers(1),
}
