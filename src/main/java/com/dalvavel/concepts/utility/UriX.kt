/*
 * Turns a URI or a bare query string into a map of parameter names to values.
 */
package com.dalvavel.concepts.utility

import android.net.Uri

fun String.toParamMap(): Map<String, String> {
    val uri = Uri.parse(this@toParamMap)
    // A string with a host and hierarchical form is read through Uri; otherwise the whole string
    // is split as "a=1&b=2".
    return if (uri.host != null && uri.isHierarchical) {
        uri.toParamMap()
    } else {
        this@toParamMap.queryParams()
    }
}

fun Uri.toParamMap(): Map<String, String> {
    return queryParameterNames.mapNotNull { key ->
        getQueryParameter(key)?.let { key to it }
    }.toMap()
}

fun String.queryParams(): Map<String, String> {
    return split("&").mapNotNull { param ->
        val pairs = param.split("=")
        // Parts without exactly one '=', such as "flag" or "a=1=2", are dropped; a repeated key
        // keeps its last value.
        if (pairs.size == 2) {
            pairs[0] to pairs[1]
        } else {
            null
        }
    }.toMap().toMutableMap()
}
