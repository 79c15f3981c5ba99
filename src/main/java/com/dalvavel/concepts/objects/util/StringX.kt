package com.dalvavel.concepts.objects.util

// Cuts the string at the first occurrence of suffix; unchanged if the suffix is absent or at the start.
fun String.removeSuffixPlus(suffix: String): String {
    // For example, "abc_x_y" with "_x" gives "abc".
    val index = indexOf(suffix)
    return if (index <= 0 || startsWith(suffix)) this else substring(0, index)
}
