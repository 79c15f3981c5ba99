/*
 * Purchase button for one product, whose price label starts as a free or loading text and is later
 * updated by callers through setPriceText, setProductText and buttonEnabled. The product comes
 * from the constructor argument when one is given, otherwise from the name attribute in XML, which
 * must match a ProductEnum entry exactly.
 */
package com.dalvavel.concepts.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.ProductViewContentBinding
import com.dalvavel.concepts.store.BrushPack
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription

class ProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    productEnum: ProductEnum? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    private val product: ProductEnum

    private val binding: ProductViewContentBinding

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductView)
        // Attribute index 1 is the all-caps flag, index 0 the product name
        val isAllCaps = typedArray.getBoolean(1, false)
        // A non-null productEnum takes precedence over XML; an attribute value that is not an
        // entry name makes valueOf throw IllegalArgumentException, and having neither throws
        // IllegalStateException.
        product = productEnum
            ?: typedArray.getString(0)
                ?.let { ProductEnum.valueOf(it) }
                ?: throw IllegalStateException(
                    "Must specify product attribute for ProductView"
                )
        typedArray.recycle()

        // Inflates the content attached to this FrameLayout, so the binding's views become
        // children of this view.
        binding = ProductViewContentBinding.inflate(LayoutInflater.from(context), this, true)
        binding.productPrice.text = initialPriceText(context)
        binding.productPrice.isAllCaps = isAllCaps
    }

    private fun initialPriceText(context: Context) =
        if (product.sku == null) {
            context.getString(R.string.store_free)
        } else {
            context.getString(R.string.store_product_button_loading)
        }

    fun setButtonClickListener(function: () -> Unit) {
        // The listener sits on the container, so when buttonEnabled disables the container, clicks
        // no longer reach it.
        binding.container.setOnClickListener { function() }
    }

    fun buttonEnabled(buttonEnabled: Boolean) {
        binding.container.isEnabled = buttonEnabled
        // Disabling also dims the price text to half opacity; the product name keeps its look.
        binding.productPrice.alpha = if (buttonEnabled) 1F else 0.5F
    }

    fun setPriceText(buttonText: String) {
        binding.productPrice.text = buttonText
    }

    fun setProductText(productText: String) {
        binding.productName.text = productText
    }

    /**
     * Each entry maps a product to its sku, and the entry name is what the XML product attribute
     * must spell.
     */
    enum class ProductEnum(val sku: Sku? = null) {
        Free,
        Essentials(Product.Essentials),
        Pdf(Product.Pdf),
        SubMonthly(Subscription.SubMonthly),
        SubYearly(Subscription.SubYearly),
        BrushPackAirbrushes(BrushPack.BrushPackAirbrushes),
        BrushPackPastels(BrushPack.BrushPackPastels),
        BrushPackPens(BrushPack.BrushPackPens),
        BrushPackPencils(BrushPack.BrushPackPencils),
        BrushPackMemphisPatterns(BrushPack.BrushPackMemphisPatterns),
        BrushPackExteriorWalls(BrushPack.BrushPackExteriorWalls),
        BrushPackHalftones(BrushPack.BrushPackHalftones),
        BrushPackCrossHatching(BrushPack.BrushPackCrossHatching),
        BrushPackInkBlot(BrushPack.BrushPackInkBlot),
        BrushPackSprayPaints(BrushPack.BrushPackSprayPaints),
        BrushPackWaterful(BrushPack.BrushPackWaterful),
        BrushPackTilingPatterns(BrushPack.BrushPackTilingPatterns)
    }
}
