package com.dalvavel.concepts.core

/**
 * The window a Canvas is created for; the engine observes its rotation.
 */
interface Window {
    fun rotation(): Property<RotationTurn>
}
