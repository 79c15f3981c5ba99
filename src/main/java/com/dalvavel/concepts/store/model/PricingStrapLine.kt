package com.dalvavel.concepts.store.model

import androidx.annotation.StringRes

/**
 * @param highlightedText Bold, accent colored text
 * @param suffixText Normal text
 */
data class PricingStrapLine(@StringRes val highlightedText: Int, @StringRes val suffixText: Int)
