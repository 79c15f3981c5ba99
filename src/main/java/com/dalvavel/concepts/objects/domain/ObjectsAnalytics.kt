/*
 * Turns user actions in the object and image library into analytics events. Callers report each
 * action through the update methods, which copy it into a single AnalyticsInputs snapshot held in
 * a state flow. Nothing is logged until collectEvents starts a collector. On each new snapshot,
 * logAnalytics picks the highest-priority case that matches, logs at most one event and then
 * clears the fields it used. Clearing those fields emits a fresh snapshot, so any fields left over
 * are checked again on the next pass.
 */
package com.dalvavel.concepts.objects.domain

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.data.ImagesDataSource
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.objects.model.list.PackListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObjectsAnalytics(
    private val analytics: Analytics
) {

    /**
     * A StateFlow keeps only the latest value and skips values equal to the current one, so quick
     * successive updates can reach the collector as one merged snapshot.
     */
    private val analyticsInputs = MutableStateFlow(AnalyticsInputs())

    /**
     * Each call launches its own collector, so calling it twice in live scopes would log every
     * event twice.
     */
    fun collectEvents(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            analyticsInputs.collect { logAnalytics(it) }
        }
    }

    fun packsUpdated(packs: List<PackListItem>) {
        // An existing objectsCount is replaced while imagesCount is kept, so pack and image
        // counts from the same search can combine.
        analyticsInputs.update {
            it.copy(
                searchResults = it.searchResults?.copy(objectsCount = packs.size) ?: AnalyticsInputs.AnalyticsSearchResults(
                    objectsCount = packs.size, imagesCount = null
                )
            )
        }
    }

    /**
     * Only a Success result gives a count; any other result sets imagesCount to null while
     * keeping objectsCount.
     */
    fun imageSearchUpdated(searchResult: ImagesDataSource.SearchResults) {
        analyticsInputs.update {
            it.copy(
                searchResults = it.searchResults?.copy(
                    imagesCount = (searchResult as? ImagesDataSource.SearchResults.Success)?.totalAvailable
                ) ?: AnalyticsInputs.AnalyticsSearchResults(objectsCount = null, imagesCount = (searchResult as? ImagesDataSource.SearchResults.Success)?.totalAvailable)
            )
        }
    }

    /**
     * The flag stays true until the cleared-search case in logAnalytics resets it.
     */
    fun searchCleared() {
        analyticsInputs.update {
            it.copy(
                searchCleared = true
            )
        }
    }

    fun packSelected(packViewItem: PackViewItem) {
        analyticsInputs.update {
            it.copy(
                selectedPack = packViewItem
            )
        }
    }

    fun packEditSelected(packId: PackId) {
        analyticsInputs.update {
            it.copy(
                editedPack = packId
            )
        }
    }

    /**
     * The query stays stored across snapshots until a case in logAnalytics nulls it: an add or a
     * no-results event does, a cleared-search event does not.
     */
    fun searchSubmitted(query: String) {
        analyticsInputs.update {
            it.copy(
                search = query
            )
        }
    }

    fun objectAdded(objectId: ObjectId) {
        analyticsInputs.update {
            it.copy(
                objectAdded = objectId
            )
        }
    }

    fun imageAdded(id: String) {
        analyticsInputs.update {
            it.copy(
                imageAdded = id
            )
        }
    }

    /**
     * Only the first matching branch runs: object add, then image add, then pack selection, then
     * no results, then cleared search. Each branch's update re-emits, so a lower branch can still
     * fire on a later pass for fields left set.
     */
    internal fun logAnalytics(inputs: AnalyticsInputs) {
        when {
            // The event needs a non-blank query, but the fields are cleared either way. Example:
            // search "chair" with an object added logs LIBRARY_SEARCH with success "true" and
            // source "objects". Search and objectAdded then become null, so this query can no
            // longer reach the no-results or cleared cases.
            inputs.objectAdded != null -> {
                (inputs.search)?.takeUnless { it.isBlank() }
                    ?.let {
                        val params = mapOf(
                            "searchTerm" to inputs.search,
                            "success" to "true",
                            "source" to "objects",
                            "item" to inputs.objectAdded!!.string
                        )
                        analytics.logEvent(AnalyticsEvent.LIBRARY_SEARCH, params)
                    }

                analyticsInputs.update {
                    it.copy(
                        search = null,
                        objectAdded = null
                    )
                }
            }
            // Same as the object case, but the source is "pexels" and the item is the image id.
            inputs.imageAdded != null -> {
                (inputs.search)?.takeUnless { it.isBlank() }
                    ?.let {
                        val params = mapOf(
                            "searchTerm" to inputs.search,
                            "success" to "true",
                            "source" to "pexels",
                            "item" to inputs.imageAdded
                        )
                        analytics.logEvent(AnalyticsEvent.LIBRARY_SEARCH, params)
                    }

                analyticsInputs.update {
                    it.copy(
                        search = null,
                        imageAdded = null
                    )
                }
            }
            // availableToUser chooses USE over VIEW. No event is sent without a marketId, yet
            // selectedPack is still cleared so the same selection is not seen again.
            inputs.selectedPack != null -> {
                val selectedPack = inputs.selectedPack!!

                (
                    if (selectedPack.availableToUser) {
                        AnalyticsEvent.OBJECT_LIBRARY_USE
                    } else {
                        AnalyticsEvent.OBJECT_LIBRARY_VIEW
                    }
                    ).also { eventType ->
                    selectedPack.marketId?.let {
                        analytics.logEvent(eventType, mapOf("package" to it))
                    }
                }

                analyticsInputs.update {
                    it.copy(
                        selectedPack = null
                    )
                }
            }
            (inputs.search?.takeUnless { it.isBlank() } != null) &&
                inputs.searchResults?.empty() == true -> {
                // Nulling both search and searchResults means a query logs at most one no-results
                // event.
                analytics.logEvent(
                    AnalyticsEvent.LIBRARY_SEARCH_NO_RESULTS,
                    mapOf(
                        "searchTerm" to inputs.search
                    )
                )

                analyticsInputs.update {
                    it.copy(
                        search = null,
                        searchResults = null
                    )
                }
            }
            (inputs.search?.takeUnless { it.isBlank() } != null) &&
                inputs.objectAdded == null &&
                inputs.imageAdded == null &&
                inputs.searchCleared -> {
                // Logs a search that was cleared without anything being added. Search itself is
                // kept, so a later add with the same query still logs a success.
                analytics.logEvent(
                    AnalyticsEvent.LIBRARY_SEARCH,
                    mapOf(
                        "searchTerm" to inputs.search,
                        "success" to "false"
                    )
                )

                analyticsInputs.update {
                    it.copy(
                        searchResults = null,
                        searchCleared = false
                    )
                }
            }
        }
    }
}
