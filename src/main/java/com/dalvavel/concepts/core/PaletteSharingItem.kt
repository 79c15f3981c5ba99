/*
 * Pairs a name with color ints, and bases equality and hashing on the array's contents so that
 * copies with the same contents match as map keys.
 */
package com.dalvavel.concepts.core

data class PaletteSharingItem(val name: String, val colors: Array<Int>) {
  // Arrays are compared by content rather than by reference.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PaletteSharingItem

    if (name != other.name) return false
    if (!colors.contentEquals(other.colors)) return false

    return true
  }

  override fun hashCode(): Int {
    // Equal items must share a hash, so the hash is combined from contents; for example, a name
    // hash h and a colors hash c give 31h + c.
    return name.hashCode() * 31 + colors.contentHashCode()
  }
}
