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
        // Checks existing text plus new input, allowing up to maxLength digits; "" rejects the
        // edit, null accepts it.
        return if (!pattern.matcher(dest.toString() + source.toString()).matches()) {
            ""
        } else {
            null
        }
    }
}
