/*
 * Maps a vendor and a stylus's reported name, matched case-insensitively by substring, to a
 * discrete stylus config that carries the stylus id; null means no known discrete stylus for that
 * vendor.
 */
package com.dalvavel.concepts.stylus

fun determineDiscreteStylusType(
  vendor: VendorStylii.Vendor,
  stylusName: String,
  stylusId: Int,
): DiscreteStylusConfig? {
  val lowercaseName = stylusName.lowercase()
  return when (vendor) {
    VendorStylii.Vendor.Lenovo -> {
      if (lowercaseName.contains("lenovo tab pen pro")) {
        DiscreteStylusConfig.LenovoPenPro(stylusId)
      } else {
        null
      }
    }
    VendorStylii.Vendor.Xiaomi -> {
      if (lowercaseName.contains("smart pen")) {
        DiscreteStylusConfig.XiaomiSmartPen(stylusId)
      } else {
        null
      }
    }
    VendorStylii.Vendor.Oppo -> null
  }
}
