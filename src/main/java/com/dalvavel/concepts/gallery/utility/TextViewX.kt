/*
 * Builds a styled copy of a string with the first case-insensitive match of a given substring in
 * bold, and leaves the text plain when there is no usable match.
 */
package com.dalvavel.concepts.gallery.utility

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan

fun String.withHighlight(textToHighlight: String): SpannedString {
    val spannableStringBuilder = SpannableStringBuilder()

    // This search runs before the blank checks, so an empty textToHighlight finds index 0 but is
    // then rejected.
    val start = this.indexOf(textToHighlight, ignoreCase = true)

    if (this.isNotBlank() && textToHighlight.isNotBlank() && start != -1) {
        val end = start + textToHighlight.length
        // The receiver's own casing is kept, so "Gallery".withHighlight("gal") bolds "Gal".
        val mainText = this.substring(start, end)

        spannableStringBuilder.append(this.substring(0, start))
        val startSpan = spannableStringBuilder.length
        spannableStringBuilder.append(mainText)
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            startSpan,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(this.substring(end))
    } else {
        // Blank input, blank query or no match gives an unstyled copy.
        spannableStringBuilder.append(this)
    }

    return SpannedString(spannableStringBuilder)
}
