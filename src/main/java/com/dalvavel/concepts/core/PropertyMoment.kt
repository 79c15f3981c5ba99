/*
 * Tells a Property callback whether it runs at WillChange (0) or DidChange (1).
 */
package com.dalvavel.concepts.core

enum class PropertyMoment(val value: Int) {
    WillChange(0),
    DidChange(1),
}
