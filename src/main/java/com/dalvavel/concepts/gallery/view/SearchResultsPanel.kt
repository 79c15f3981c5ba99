/*
 * Shows gallery search results in an overlay panel that the host drives with setSearchState and
 * listens to through eventsFlow. Each state call picks the modal or non-modal layout, shows or
 * hides the panel, search view and indexing banner, chooses the flipper child and replaces the
 * adapter rows. Result taps, the close button and outside touches become Event values on a shared
 * event flow, which the host hands back through consumeEvent. The last layout mode is cached, so
 * the panel's layout params are rebuilt only when the mode changes.
 */
package com.dalvavel.concepts.gallery.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.SearchResultsAdapter
import com.dalvavel.concepts.gallery.databinding.SearchResultsPanelContentBinding
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.extensions.displayedView
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@AndroidEntryPoint
class SearchResultsPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SearchResultsPanel(context, attrs, defStyleAttr) {

    /**
     * Actions reported to the host. DrawingTapped may carry a null url.
     */
    sealed class Event {
        data class DrawingTapped(val drawingId: GalleryId, val url: String?) : Event()
        data class FolderTapped(val folderId: GalleryId) : Event()

        data object Dismissed : Event()
    }

    @Inject
    lateinit var galleryRepo: GalleryRepository

    /**
     * The content layout is inflated with this view as its parent, so its views sit directly
     * inside the panel.
     */
    private val binding = SearchResultsPanelContentBinding.inflate(LayoutInflater.from(context), this)
    private val searchResultsAdapter: SearchResultsAdapter
    private val _events = MutableEventFlow<Event>()
    /**
     * Null until the first setSearchState call, so that first call always builds layout params.
     * Until then outside touches raise no event.
     */
    private var isModalLayoutParams: Boolean? = null

    /**
     * Events from the panel
     */
    val eventsFlow: Flow<Event> = _events.flow

    /**
     * Search text events come from the embedded fixed search view, not from state set on this
     * panel.
     */
    val searchStateFlow: StateFlow<GallerySearchEvent> get() = binding.fixedSearchView.searchEventFlow

    init {
        // Animates the layout changes that follow the visibility switches made in setSearchState.
        layoutTransition = LayoutTransition()

        binding.searchResultsRecycler.apply {
            setHasFixedSize(false)
            // With change animations off, updated rows are not cross-faded when setData replaces
            // them.
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            addItemDecoration(VerticalSpacingDecoration(5.dpToPx()))
        }

        visible(false)

        // Both tap callbacks clear the search field before they emit their event, so the host gets
        // the event after the query is reset.
        searchResultsAdapter = SearchResultsAdapter(
            context,
            onDrawingTapped = { itemId, url ->
                binding.fixedSearchView.clear()
                _events.add(Event.DrawingTapped(itemId, url))
            },
            onFolderTapped = {
                binding.fixedSearchView.clear()
                _events.add(Event.FolderTapped(it))
            },
            galleryRepo::loadThumbnail,
            galleryRepo::loadFolderThumbnail
        )

        binding.searchResultsRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = searchResultsAdapter
        }

        binding.panel.styleOverlay()

        binding.closeBtn.setOnClickListener {
            _events.add(Event.Dismissed)
            binding.fixedSearchView.clear()
        }

        binding.tabBar.apply {
            setTabs(OverlayAdapter(context.getString(R.string.overlay_search_title)))
            selectTab(getTabAt(0))
        }

        // Outside touches dismiss only in the non-modal layout. Nothing is emitted in the modal
        // layout or before any state has been set.
        binding.outsideTouchDetector.dismissListener = {
            if (isModalLayoutParams == false) {
                _events.add(Event.Dismissed)
            }
        }
    }

    /**
     * Hosts pass back each event they have handled so the event flow can mark it consumed.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    fun setSearchState(
        searchState: SearchState,
        indexingActive: Boolean?,
        isModal: Boolean
    ) {
        // The search view shows only in modal mode and for any state other than None.
        binding.fixedSearchView.visible(searchState != SearchState.None && isModal)
        // This runs before the state branch so the isModalLayoutParams check under Focused sees
        // the current mode.
        updateLayoutParams(isModal)

        when (searchState) {
            is SearchState.Focused -> {
                // In the non-modal layout a focused search with no results yet keeps the panel
                // hidden.
                binding.panel.visible(isModal)

                binding.indexingActiveBanner.visible(false)

                if (isModalLayoutParams == true) {
                    binding.fixedSearchView.focusTextField()
                }

                // Clears the rows left from an earlier query.
                searchResultsAdapter.setData(emptyList(), "")
            }
            is SearchState.Results -> {
                binding.panel.visible(true)

                // The banner needs a known indexing flag and a non-empty result. For example,
                // indexingActive null gives a hidden banner whose indexing flag is set to false.
                binding.indexingActiveBanner.visible(indexingActive != null && !searchState.isEmpty)
                binding.indexingActiveBanner.setIndexing(indexingActive ?: false)

                // An empty result clears the rows but still passes its query to the adapter, and
                // the flipper shows the no-results message.
                binding.searchResultsFlipper.displayedView(if (searchState.isEmpty) {
                    searchResultsAdapter.setData(emptyList(), searchState.query)

                    binding.noSearchResultsMessage!!
                } else {
                    searchResultsAdapter.setData(searchState.sourceResults, searchState.query)

                    binding.searchResultsRecycler!!
                })
            }
            is SearchState.Searching -> {
                // Shows the progress view in place of the previous adapter rows while the new
                // search runs.
                binding.indexingActiveBanner.setIndexing(indexingActive ?: false)
                binding.panel.visible(true)
                binding.searchResultsFlipper.displayedView(binding.searchResultsInProgress!!)
            }
            is SearchState.None -> {
                // None hides the panel and clears the rows and banner, so the next state starts
                // empty.
                binding.panel.visible(false)
                searchResultsAdapter.setData(emptyList(), "")
                binding.indexingActiveBanner.visible(false)
                binding.searchResultsInProgress!!
            }
        }
    }

    /**
     * Modal mode fills the parent below the header bar. Non-modal mode is an overlay-width box of
     * content height, pinned to the top-end corner with small side and bottom margins.
     */
    private fun updateLayoutParams(isModalLayoutParams: Boolean ) {
        if (this.isModalLayoutParams != isModalLayoutParams) {
            this.isModalLayoutParams = isModalLayoutParams
            binding.panel.layoutParams = if (isModalLayoutParams) {
                FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    setMargins(0, resources.getDimensionPixelSize(R.dimen.header_bar_height), 0, 0)
                }
            } else {
                FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.overlay_width), LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    setMargins(0, resources.getDimensionPixelSize(R.dimen.header_bar_height_with_margin), resources.getDimensionPixelSize(R.dimen.default_margin_small), resources.getDimensionPixelSize(R.dimen.default_margin_small))
                }
            }
        }
    }
}
