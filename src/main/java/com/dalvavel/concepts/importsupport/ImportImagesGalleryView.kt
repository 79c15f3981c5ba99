/*
 * Hosts a three-column image grid with an import button and sends cell taps to
 * viewModel.selectImage. viewModel is lateinit and must be assigned before the first tap.
 * updateList pushes a new list to the adapter and sets whether the import button is shown and
 * enabled. A size change triggers a full rebind after layout.
 */
package com.dalvavel.concepts.importsupport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.importsupport.databinding.ImportImagesGalleryContentBinding
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.recycler.SpacesItemDecoration

private const val columnsInGrid = 3

internal class ImportImagesGalleryView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    lateinit var viewModel: MediaStoreImagesViewModel
    private val binding = ImportImagesGalleryContentBinding.inflate(LayoutInflater.from(context), this)
    private val margin = resources.getDimensionPixelSize(R.dimen.photo_picker_margin_padded)
    val importButton = binding.importButton
    /**
     * viewModel is read only when a cell is tapped, so it can be assigned after construction.
     */
    private val galleryAdapter = ImportImagesGalleryAdapter { image ->
        viewModel.selectImage(image)
    }

    init {
        // Cells are spaced 4 dp apart, converted to pixels for SpacesItemDecoration.
        val itemSpacing = dpToPx(4)
        with(binding.gallery) {
            layoutManager = GridLayoutManager(context, columnsInGrid)
            itemAnimator = NoChangeItemAnimator()
            adapter = galleryAdapter
            addItemDecoration(SpacesItemDecoration(itemSpacing, columnsInGrid))
        }
        // Only the left and right padding are replaced with the margin; top and bottom keep their
        // layout values.
        binding.gallery.setPadding(
            margin,
            binding.gallery.paddingTop,
            margin,
            binding.gallery.paddingBottom
        )
        clipToOutline = true
    }

    fun updateList(images: List<MediaStoreImage>) {
        // Decorations are invalidated so the spacing is recomputed for the new list.
        binding.gallery.invalidateItemDecorations()
        galleryAdapter.submitList(images)
        // The button is hidden for an empty list and enabled only when at least one image is
        // selected.
        binding.importButton.hidden(images.isEmpty())
        binding.importButton.isEnabled = images.any { it.selected }
    }

    fun setThemeColors(foregroundColor: Int) {
        binding.digitalButtonUnderline.setBackgroundColor(foregroundColor)
        binding.photosTitle.setTextColor(foregroundColor)
        // The import button text stays white whatever foreground color is passed.
        binding.importButton.setTextColor(context.getColor(R.color.white))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rebind is posted so it runs after the current layout pass instead of inside
        // onSizeChanged.
        post { galleryAdapter.notifyDataSetChanged() }
    }
}
