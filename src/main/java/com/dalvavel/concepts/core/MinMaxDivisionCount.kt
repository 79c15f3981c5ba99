/*
 * Groups the minimum and maximum division counts separately along X and Y.
 */
package com.dalvavel.concepts.core

data class MinMaxDivisionCount(val minX: Int, val minY: Int, val maxX: Int, val maxY: Int)
