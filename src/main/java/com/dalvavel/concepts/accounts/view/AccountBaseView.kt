package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the account panel pages: a frame that holds one page's content.
 */
abstract class AccountBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
