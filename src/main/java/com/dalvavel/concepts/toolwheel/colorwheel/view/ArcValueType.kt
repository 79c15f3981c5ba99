/*
 * Two kinds of value an arc can be expressed in: Percent and Angle.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

enum class ArcValueType { Percent, Angle }
