package com.dalvavel.concepts.dialog

import android.net.Uri

/**
 * Keeps existing parameters. "page?a=1" becomes "page?a=1&hide_footer=true&hide_header=true".
 */
internal fun String.appendHideHeaderAndFooter(): String {
  return Uri.parse(this)
      .buildUpon()
      .appendQueryParameter("hide_footer", "true")
      .appendQueryParameter("hide_header", "true")
      .build()
      .toString()
}
