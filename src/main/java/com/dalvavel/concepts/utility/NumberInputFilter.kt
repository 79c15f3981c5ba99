package com.dalvavel.concepts.utility

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class NumberInputFilter(
    maxLength: Int = 32
) : InputFilter {
    val pattern: Pattern = Pattern.compile("[0-9]{0," + maxLength + "}")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Checks the text as it would read after the edit, allowing up to maxLength digits; ""
        // rejects the edit, null accepts it.
        val result = dest.subSequence(0, dstart).toString() +
            source.subSequence(start, end).toString() +
            dest.subSequence(dend, dest.length).toString()
        return if (!pattern.matcher(result).matches()) {
            ""
        } else {
            null
        }
    }
}
