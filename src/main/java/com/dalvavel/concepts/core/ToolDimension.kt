/*
 * Adjustable tool dimensions, each with an integer code from 0 to 3.
 */
package com.dalvavel.concepts.core

enum class ToolDimension(val value: Int)
{
    Color(0),
    Thickness(1),
    Opacity(2),
    Smoothness(3),
}
