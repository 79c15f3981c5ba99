/*
 * Gives an EditText a single input filter: a CommaDecimalNumberInputFilter when focused on a
 * Samsung device whose locale uses a comma decimal separator, otherwise a 10-character length
 * limit.
 */
package com.dalvavel.concepts.utility

import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import java.text.DecimalFormatSymbols

fun EditText.setNumberInputFilter(allowNegative: Boolean = false, hasFocus: Boolean = true) {
    filters = arrayOf(
        if (hasFocus && usesCommaDecimalSeparator() && Build.MANUFACTURER.contentEquals("samsung", true)) {
            setInputType(InputType.TYPE_CLASS_TEXT)
            CommaDecimalNumberInputFilter(allowNegative)
        } else {
            InputFilter.LengthFilter(10)
        }
    )
}

private fun usesCommaDecimalSeparator(): Boolean {
    // Reads the default locale's symbols, so the result follows the device locale.
    return DecimalFormatSymbols.getInstance().decimalSeparator == ','
}
