/*
 * Shows gallery search results in a RecyclerView as three kinds of rows: folders, drawings, and
 * secondary matches for drawings whose id appears more than once. setData records the query, folds
 * repeated ids into secondary-match rows through replaceDuplicateDrawings, and passes the list to
 * ListAdapter, whose diff callback reads the shared searchChanged flag. Binding highlights the
 * query in each text and loads thumbnails on a main-thread coroutine scope, checking the holder's
 * stable id before applying a result. View types travel as enum ordinals from getItemViewType to
 * onCreateViewHolder.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.gallery.databinding.GalleryDrawingListBinding
import com.dalvavel.concepts.gallery.databinding.GalleryDrawingSecondaryMatchBinding
import com.dalvavel.concepts.gallery.databinding.GalleryFolderListBinding
import com.dalvavel.concepts.gallery.search.SearchResultItem
import com.dalvavel.concepts.gallery.utility.withHighlight
import com.dalvavel.concepts.gallery.view.FolderCollageView
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.view.extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Callers supply the tap handlers and the suspend thumbnail loaders; the adapter only launches the
 * loaders and applies their results to views.
 */
class SearchResultsAdapter(
    private val context: Context,
    private val onDrawingTapped: (id: GalleryId, url: String?) -> Unit,
    private val onFolderTapped: (id: GalleryId) -> Unit,
    private val loadThumbnail: suspend (id: GalleryId) -> GalleryRepository.Thumbnail?,
    private val loadFolderThumbnail: suspend (id: GalleryId) -> GalleryRepository.FolderThumbnail
) : ListAdapter<SearchResultItem, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        /**
         * Lives in the companion, so every instance of this adapter shares it; while it is true
         * the diff treats each compared pair as changed.
         */
        private var searchChanged = false
        private val DIFF = object : DiffUtil.ItemCallback<SearchResultItem>() {
            override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                return oldItem.listId() == newItem.listId()
            }

            override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                // Even equal items report changed contents while searchChanged is set, so visible
                // rows get rebound and re-highlighted for the new query.
                return oldItem == newItem && !searchChanged
            }
        }
    }

    /**
     * Ordinals serve as the RecyclerView view type, so reordering these entries changes the
     * numbers that onCreateViewHolder maps back.
     */
    enum class ViewType {
        Folder, Drawing, DrawingSecondaryMatch
    }

    class FolderViewHolder(val binding: GalleryFolderListBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: FolderCollageView = binding.imageView
        val nameView: TextView = binding.titleTextView
        val notesView: TextView = binding.subtitleTextView
    }

    class DrawingViewHolder(val binding: GalleryDrawingListBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.imageView
        val nameView: TextView = binding.titleTextView
        val descriptionView: TextView = binding.descriptionTextView
    }

    class DrawingSecondaryMatchViewHolder(val binding: GalleryDrawingSecondaryMatchBinding) : RecyclerView.ViewHolder(binding.root) {
        val description: TextView = binding.titleTextView
    }

    init {
        // With stable ids, holder.itemId holds the bound item's listId, which the thumbnail
        // callbacks compare against.
        setHasStableIds(true)
    }

    /**
     * Runs on the main dispatcher, so thumbnail results can be set on views directly after the
     * loader returns.
     */
    private val loaderScope = CoroutineScope(Dispatchers.Main)
    private var searchQuery = ""

    fun setData(sourceResults: List<SearchResultItem>, searchQuery: String) {
        // Only a differing query sets the flag; an identical query leaves it as it was.
        if (this.searchQuery != searchQuery) {
            searchChanged = true
            this.searchQuery = searchQuery
        }
        val results = replaceDuplicateDrawings(sourceResults)
        submitList(results)
    }

    // Keeps the first occurrence of each repeated id and lists the other matches
    // right after it as secondary matches, sorted by description.
    fun replaceDuplicateDrawings(sourceResults: List<SearchResultItem>): List<SearchResultItem> {

        // Counts occurrences per id; only ids seen more than once are reworked below.
        val map = mutableMapOf<GalleryId, Int>()
        sourceResults.forEach {
            map[it.id] = (map[it.id] ?: 0) + 1
        }
        val duplicateIds = map.filter { it.value > 1 }.keys.toList()
        val list = sourceResults.toMutableList()
        duplicateIds.forEach { id ->
            val indices = list.withIndex().filter { it.value.id == id }.map { it.index }
            // Dropping the lowest index keeps the first occurrence and marks every later one for
            // removal.
            val removeIndices = indices.sortedDescending().take(indices.size - 1)
            // Every removed entry must be a DrawingItem or the cast throws. Example: [A "d1", B, A
            // "x", A "a"] gives indices [0, 2, 3], removeIndices [3, 2], and drawings sorted as
            // "a", "x".
            val drawings = removeIndices
                .map { list[it] as SearchResultItem.DrawingItem }
                .sortedBy { it.description }
            // Orders start at 1, so in the example "a" gets 1 and "x" gets 2.
            val newDrawings = drawings.mapIndexed { index, item ->
                SearchResultItem.DrawingItemSecondaryMatch(
                    index + 1,
                    item.id, item.description, item.url
                )
            }
            // Indices run in descending order, so removing one never shifts a position still
            // waiting to be removed.
            removeIndices.forEach {
                list.removeAt(it)
            }
            // Looked up again because passes for other ids may already have removed or inserted
            // rows before it; in the example the list is now [A, B], the new rows go in at 1,
            // giving [A, "a", "x", B].
            val firstDuplicateIndex = list.indexOfFirst { it.id == id }
            list.addAll(firstDuplicateIndex + 1, newDrawings)
        }
        return list
    }

    /**
     * viewType is the ordinal from getItemViewType, turned back into the enum to pick the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.entries[viewType]) {
            ViewType.Folder -> FolderViewHolder(
                GalleryFolderListBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
            ViewType.Drawing -> DrawingViewHolder(
                GalleryDrawingListBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
            ViewType.DrawingSecondaryMatch -> DrawingSecondaryMatchViewHolder(
                GalleryDrawingSecondaryMatchBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getViewType(getItem(position))) {
            ViewType.Folder -> {
                val folder = getItem(position) as SearchResultItem.FolderItem
                (holder as FolderViewHolder).nameView.text =
                    folder.name.withHighlight(searchQuery)
                // Blank notes hide the subtitle view through visible.
                val notes = folder.description.withHighlight(searchQuery)
                holder.notesView.text = notes
                holder.notesView.visible(notes.isNotBlank())
                with(CoroutineScopeExtensions) {
                    loaderScope.launchWithStackTrace {
                        val thumb = loadFolderThumbnail(folder.id)
                        // The holder may have been recycled for another item while the loader
                        // suspended; comparing its itemId with this folder's listId drops stale
                        // thumbnails.
                        if (holder.itemId == folder.listId()) holder.imageView.setImages(thumb.bitmaps)
                    }
                }
                holder.itemView.setOnClickListener { onFolderTapped(folder.id) }
            }
            ViewType.Drawing -> {
                val drawing = getItem(position) as SearchResultItem.DrawingItem
                (holder as DrawingViewHolder).nameView.text =
                    drawing.name.withHighlight(searchQuery)
                // A description equal to the name is blanked so the same text is not shown twice,
                // and the description view is then hidden.
                val description =
                    if (drawing.name == drawing.description) "" else drawing.description
                holder.descriptionView.text = description.withHighlight(searchQuery)
                holder.descriptionView.visible(description.isNotBlank())
                with(CoroutineScopeExtensions) {
                    loaderScope.launchWithStackTrace {
                        val thumb = loadThumbnail(drawing.id)
                        // A missing thumbnail becomes a 1x1 empty bitmap, so a recycled holder
                        // does not keep the previous drawing's image.
                        val bitmap = thumb?.bitmap ?: BitmapX.empty(1, 1)
                        if (holder.itemId == drawing.listId()) holder.imageView.setImageBitmap(bitmap)
                    }
                }
                holder.itemView.setOnClickListener { onDrawingTapped(drawing.id, drawing.url) }
            }
            ViewType.DrawingSecondaryMatch -> {
                val item = getItem(position) as SearchResultItem.DrawingItemSecondaryMatch
                (holder as DrawingSecondaryMatchViewHolder).description.text =
                    "${item.order + 1}. ${item.description}".withHighlight(searchQuery)
                holder.itemView.setOnClickListener { onDrawingTapped(item.id, item.url) }
            }
        }
    }

    /**
     * Uses listId rather than id, since id repeats across a drawing and its secondary matches.
     */
    override fun getItemId(position: Int): Long = getItem(position).listId()

    override fun getItemViewType(position: Int): Int = getViewType(getItem(position)).ordinal

    /**
     * The single mapping from item kind to row type, read by both getItemViewType and
     * onBindViewHolder, so the two always agree.
     */
    private fun getViewType(item: SearchResultItem): ViewType = when (item) {
        is SearchResultItem.DrawingItem -> ViewType.Drawing
        is SearchResultItem.DrawingItemSecondaryMatch -> ViewType.DrawingSecondaryMatch
        is SearchResultItem.FolderItem -> ViewType.Folder
    }
}
