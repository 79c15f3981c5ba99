/*
 * Lists eight grid kinds, coded 0 to 7 in declaration order.
 */
package com.dalvavel.concepts.core

enum class GridCategory(val value: Int ) {
    DotGrid(0),
    LinedGraph(1),
    Isometric(2),
    Lined(3),
    Triangle(4),
    Perspective_1Point(5),
    Perspective_2Point(6),
    Perspective_3Point(7)
}
