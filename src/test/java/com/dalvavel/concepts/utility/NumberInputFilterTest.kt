/*
 * Puts each filter on a real EditText, edits the text through append or replace so the filter sees
 * each change, and compares the string that results.
 */
package com.dalvavel.concepts.utility

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumberInputFilterTest {
    private fun field(allowNegative: Boolean) = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = arrayOf(CommaDecimalNumberInputFilter(allowNegative))
    }

    @Test
    fun keepsDigitsAndCommaAndRefusesOtherCharacters() {
        val field = field(allowNegative = false)
        field.append("12,5")
        field.append("x")
        field.append("-")
        // The letter and the minus are refused when negatives are off, while the comma is kept.
        assertEquals("12,5", field.text.toString())
    }

    @Test
    fun allowsMinusAndOneMoreCharacterWhenNegative() {
        val field = field(allowNegative = true)
        field.append("-1234567")
        field.append("8")
        // With the minus, seven digits fit, and the eighth digit is refused.
        assertEquals("-1234567", field.text.toString())
    }

    @Test
    fun typingOverASelectedCharacterOfAFullFieldReplacesIt() {
        val field = field(allowNegative = false)
        field.append("1234567")
        // Replacing index 2 to 3 swaps the 3 for a 9 and keeps the length, so the full field
        // accepts it.
        field.text.replace(2, 3, "9")
        assertEquals("1294567", field.text.toString())
    }

    @Test
    fun typingOverASelectedDigitOfAFullMobileNumberReplacesIt() {
        val field = EditText(RuntimeEnvironment.getApplication()).apply { filters = arrayOf(NumberInputFilter(11)) }
        field.append("13800138000")
        // With a cap of 11, replacing the last digit keeps the length at 11, so the change goes
        // through.
        field.text.replace(10, 11, "5")
        assertEquals("13800138005", field.text.toString())
    }
}
