package com.dalvavel.concepts.view.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes the first occurrence of linkText in fullText (the text of this spannable) a link in
 * linkColor that runs onClick. The text view needs LinkMovementMethod for the taps.
 */
fun SpannableString.makeLink(fullText: String, linkText: String, linkColor: Int, onClick: () -> Unit) {
    val linkStart = fullText.indexOf(linkText)
    if (linkStart < 0) return
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
        }
    }
    setSpan(clickableSpan, linkStart, linkStart + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
