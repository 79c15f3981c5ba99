/*
 * Shows one row per pack, and each row holder owns a BrushPackAdapter that feeds the row's
 * toolList and is given brushListener. setData, brushChanged and tintColor store state and redraw
 * every row. onBindViewHolder then applies the selected brush, excluded brushes, subscription
 * state and colours to each row, and a price banner click reports the pack id to packListener.
 */
package com.dalvavel.concepts.brushes.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.brushes.databinding.BrushGalleryPackBinding
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.images.ImageLoader
import com.dalvavel.concepts.view.extensions.visible

/**
 * One row per brush pack of a gallery section: title, promo image, the pack's brushes in a
 * horizontal list, and a price banner on packs that are for sale.
 */
class BrushPacksListAdapter(
    private val type: GalleryItemType,
    private val brushListener: BrushesAdapter.BrushListener,
    private val packListener: BrushesAdapter.PackListener,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<BrushPacksListAdapter.PackViewHolder>() {

    class PackViewHolder(val binding: BrushGalleryPackBinding, val packAdapter: BrushPackAdapter) :
        RecyclerView.ViewHolder(binding.root)

    private var packs: List<BrushPack> = emptyList()
    private var subscriptionState = SubscriptionState(subscribed = false, inTrial = false)
    private var excludeBrushes: List<String> = emptyList()
    private var selectedBrushId: BrushId? = null
    private var backgroundColor: Int? = null
    private var foregroundColor: Int? = null

    init {
        setHasStableIds(true)
    }

    /**
     * A pack keeps the same row id across setData calls as long as its id is unchanged, since the
     * row id comes from the pack id's hashCode.
     */
    override fun getItemId(position: Int): Long = packs[position].id.hashCode().toLong()

    override fun getItemCount() = packs.size

    /**
     * Replaces all rows at once; excludeBrushes defaults to empty, so omitting it clears any
     * earlier exclusions.
     */
    fun setData(packs: List<BrushPack>, subscriptionState: SubscriptionState, excludeBrushes: List<String> = emptyList()) {
        this.packs = packs
        this.subscriptionState = subscriptionState
        this.excludeBrushes = excludeBrushes
        notifyDataSetChanged()
    }

    /**
     * Redraws only when the selection changes; setting the same id again, null included, does
     * nothing.
     */
    fun brushChanged(brushId: BrushId?, scrollToSelected: Boolean) {
        if (selectedBrushId != brushId) {
            selectedBrushId = brushId
            notifyDataSetChanged()
        }
    }

    fun tintColor(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor
        notifyDataSetChanged()
    }

    /**
     * Each holder's BrushPackAdapter is created once and reused whenever the holder is rebound to
     * another pack.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val binding = BrushGalleryPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val packAdapter = BrushPackAdapter(parent.context, false, brushListener, imageLoader)
        binding.toolList.adapter = packAdapter.adapter
        return PackViewHolder(binding, packAdapter)
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        val pack = packs[position]
        val binding = holder.binding
        // The overlay finds a pack's brush list by the pack id to scroll to a brush
        binding.toolList.tag = pack.id
        binding.packTitle.setBrushPack(pack)
        // The nested list is refilled on each bind, so a recycled holder shows this pack's brushes
        // rather than the previous pack's.
        holder.packAdapter.setData(selectedBrushId, pack.brushes, excludeBrushes)

        // An empty imagePath hides the promo image and skips the load.
        binding.packPromoImageView.visible(pack.imagePath.isNotEmpty())
        if (pack.imagePath.isNotEmpty()) {
            imageLoader.loadImageInto(binding.packPromoImageView, pack.imagePath)
        }

        binding.purchasedBanner.visible(type == GalleryItemType.PurchasedPack)
        // Packs for sale show their price until the user subscribes
        val forSale = type == GalleryItemType.AvailablePack && !subscriptionState.subscribed && pack.price.isNotBlank()
        // The banner also stays hidden for a blank price or any type other than AvailablePack; its
        // text and click handler are set either way.
        binding.priceBanner.visible(forSale)
        binding.priceBanner.text = pack.price
        binding.priceBanner.setOnClickListener { packListener.brushPackPriceSelected(pack.id) }

        // Colours apply only after tintColor; until then the layout's own colours remain.
        backgroundColor?.let { binding.titleBackground.setBackgroundColor(it) }
        foregroundColor?.let {
            binding.priceBanner.setTextColor(it)
            binding.purchasedBanner.setTextColor(it)
        }
    }
}
