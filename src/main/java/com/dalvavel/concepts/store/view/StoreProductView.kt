/*
 * Inflates a product row and fills it from XML attributes: icon, title, product type and
 * availability text, plus either a plain description or, when the description attribute is empty,
 * a layout inflated into the description container.
 */
package com.dalvavel.concepts.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.StoreItemClassViewBinding
import com.dalvavel.concepts.view.extensions.visible

class StoreProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StoreItemClassViewBinding.inflate(LayoutInflater.from(context), this)

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.StoreProductView)

        // Indices into R.styleable.StoreProductView
        val titleText = array.getString(4) ?: ""
        val descriptionText = array.getString(1) ?: ""
        val icon = array.getResourceId(3, 0)
        val productTypeText = array.getString(5) ?: ""
        val availabilityText = array.getString(0) ?: ""

        binding.productIcon.setImageResource(icon)
        binding.productName.setText(titleText)
        // Only one of the two description views stays visible, and the text view is the one hidden
        // when the attribute is missing or empty.
        if (descriptionText.isEmpty()) {
            binding.productDescription.visible(false)
            LayoutInflater.from(context).inflate(
                array.getResourceId(2, 0),
                binding.productDescriptionContent
            )
        } else {
            binding.productDescriptionContent.visible(false)
            binding.productDescription.setText(descriptionText)
        }
        binding.productType.setText(productTypeText)

        binding.availabilityType.setText(availabilityText)

        // Hides the separator when there is no availability text for it to separate.
        if (availabilityText.isEmpty()) {
            binding.availabilitySeparator.visible(false)
        }

        array.recycle()

    }

    /**
     * Sets only the text view and does not show it again if init hid it because the attribute was
     * empty.
     */
    fun setDescription(description: String) {
        binding.productDescription.text = description
    }
}
