/*
 * Supplies at most one row, a section title with a subscribe button, to a RecyclerView. config and
 * tintColor change the state that onBindViewHolder reads, then redraw the row. The button shows
 * only when subscribing is offered and a pack listener exists, and its click goes to that
 * listener.
 */
package com.dalvavel.concepts.brushes.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.brushes.databinding.BrushGalleryBrushTitleBinding
import com.dalvavel.concepts.view.extensions.visible

/**
 * The title row of a gallery section. A section with a pack listener can offer the subscription.
 */
class BrushPackSectionAdapter(
    private val section: BrushPackSection,
    private val packListener: BrushesAdapter.PackListener? = null
) : RecyclerView.Adapter<BrushPackSectionAdapter.TitleViewHolder>() {

    class TitleViewHolder(val binding: BrushGalleryBrushTitleBinding) : RecyclerView.ViewHolder(binding.root)

    private var hideTitle = false
    /**
     * Starts from the section's own flag; config may override it later.
     */
    private var offerSubscribe = section.showSubscribe
    private var foregroundColor: Int? = null

    init {
        setHasStableIds(true)
    }

    /**
     * The one row's id is the section id, so it stays the same whether the title is hidden and
     * shown again.
     */
    override fun getItemId(position: Int): Long = section.id.toLong()

    /**
     * Hiding the title removes the row entirely rather than leaving an empty one.
     */
    override fun getItemCount() = if (hideTitle) 0 else 1

    fun config(hideTitle: Boolean, offerSubscribe: Boolean) {
        this.hideTitle = hideTitle
        this.offerSubscribe = offerSubscribe
        notifyDataSetChanged()
    }

    fun tintColor(backgroundColor: Int, foregroundColor: Int) {
        this.foregroundColor = foregroundColor
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(BrushGalleryBrushTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            subscribeSaveButton.setText(R.string.brushes_subscribe)
        })

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val binding = holder.binding
        binding.titleText.setText(section.stringId)
        binding.subscribeSaveButton.visible(offerSubscribe && packListener != null)
        binding.subscribeSaveButton.setOnClickListener { packListener?.subscribeSelected() }
        // Until tintColor is called, the text colours from the layout stay.
        foregroundColor?.let {
            binding.titleText.setTextColor(it)
            binding.subscribeSaveButton.setTextColor(it)
        }
    }
}
