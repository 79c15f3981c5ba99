/*
 * Brush identifier string that equals other BrushIds and plain strings, ignoring case.
 */
package com.dalvavel.concepts.common.model

data class BrushId(val stringValue: String) {

  override fun equals(other: Any?): Boolean = super.equals(other)
      || other is BrushId && other.stringValue.contentEquals(stringValue, ignoreCase = true)
      || other is String && other.contentEquals(stringValue, ignoreCase = true)


  /**
   * Uppercased so ids that differ only in case hash alike, matching equals.
   */
  override fun hashCode(): Int {
    return stringValue.uppercase().hashCode()
  }

}
