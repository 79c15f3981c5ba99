/*
 * Gives screen size in pixels, density, pixels per inch and natural orientation.
 */
package com.dalvavel.concepts.core

interface Display {
  fun widthPixels(): Int
  fun heightPixels(): Int
  fun pixelsPerInch(): Float
  fun density(): Float

  fun naturalOrientation(): Orientation
}
