/*
 * Lists the shape classes a result may carry, each with an integer code.
 */
package com.dalvavel.concepts.core.ml

enum class Classification(val value: Int) {
    Arrow(0),
    Ellipse(1),
    Rectangle(2),
    Text(3),
    Triangle(4)
}
