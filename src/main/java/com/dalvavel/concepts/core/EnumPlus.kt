/*
 * Holds a Known value or an Unknown marker; the type parameter Enum is unconstrained.
 */
package com.dalvavel.concepts.core

sealed class EnumPlus<Enum>() {
  class Known<Enum>(val value: Enum) : EnumPlus<Enum>()
  class Unknown<Enum>: EnumPlus<Enum>()
}
