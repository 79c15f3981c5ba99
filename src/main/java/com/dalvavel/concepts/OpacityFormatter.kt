package com.dalvavel.concepts

import java.text.DecimalFormat

/**
 * Values are not scaled. 50 formats as "50%" and 12.34 as "12.3%".
 */
class OpacityFormatter(maxFractionDigits: Int = 1) : DecimalFormat() {
  init {
    minimumFractionDigits = 0 // useful if you don't want zeros for integers
    maximumFractionDigits = maxFractionDigits
    positiveSuffix = "%"
  }
}
