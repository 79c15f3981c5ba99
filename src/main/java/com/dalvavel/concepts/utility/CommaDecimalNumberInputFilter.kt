/*
 * Rejects any edit whose result would not be up to 7 digits and commas, or up to 8 characters that
 * may include minus signs when negatives are allowed.
 */
package com.dalvavel.concepts.utility

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class CommaDecimalNumberInputFilter(allowNegative: Boolean) : InputFilter {
    val pattern: Pattern = Pattern.compile(if (allowNegative) "[0123456789,-]{0,8}" else "[0123456789,]{0,7}")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Splices the replacement into dest to test the full text: typing 7 at the end of "12,5"
        // checks "12,57". Returning "" drops the edit and null keeps it.
        val matcher = pattern.matcher("${dest.subSequence(0, dstart)}${source.subSequence(start, end)}${dest.subSequence(dend, dest.length)}")
        if (!matcher.matches()) return ""
        return null
    }
}
