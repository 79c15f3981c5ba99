package com.dalvavel.concepts.gallery.analytics

import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update

/**
 * Analytics wrapper for the search feature of the Gallery.
 * In order to not send an event on each user keystroke, send an event whenever the coroutine flow
 * is left idle for 1000ms.
 * If a drawing is opened, log an analytics event with the chosen match source.
 */
@Singleton
class GallerySearchAnalytics @Inject constructor(
    private val analytics: Analytics
) {

    /**
     * StateFlow skips a value equal to the current one, so repeating the same query and count is
     * not logged again.
     */
    private val searchTerm = MutableStateFlow(SearchResult())
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    init {
        // send analytics event when user is idle
        with(CoroutineScopeExtensions) {
            scope.launchWithStackTrace {
                // Only a value left unchanged for DEBOUNCE_TIME is logged, so typing "abc" quickly
                // sends one event with queryLength 3.
                searchTerm
                    .debounce(DEBOUNCE_TIME)
                    .collect { (query, resultsCount) ->
                        if (query.isNotBlank()) {
                            // Blank queries, including the initial empty value, are never logged.
                            analytics.logEvent(
                                AnalyticsEvent.GALLERY_SEARCH,
                                mapOf(
                                    Pair(KEY_RESULTSCOUNT, resultsCount.toString()),
                                    Pair(KEY_QUERYLENGTH, query.length.toString())
                                )
                            )
                        }
                    }
            }
        }
    }

    fun searchUpdated(query: String, resultsCount: Int = 0) {
        searchTerm.update { SearchResult(query = query, resultsCount = resultsCount) }
    }

    /**
     * This reads the latest query even if its debounced event has not been sent yet.
     */
    fun drawingOpened(searchResultSource: SearchResultSource) {
        // note we use the last search query to retrieve the query length.
        analytics.logEvent(
            AnalyticsEvent.GALLERY_SEARCH_DRAWING_OPENED,
            mapOf(
                Pair(KEY_QUERYLENGTH, searchTerm.value.query.length.toString()),
                Pair(KEY_MATCH, searchResultSource.name.lowercase())
            )
        )
    }

    /**
     * collect destructures this as (query, resultsCount), so reordering the fields breaks it.
     */
    data class SearchResult(val query: String = "", val resultsCount: Int = 0)

    enum class SearchResultSource {
        Filename,
        Contents
    }

    companion object {
        const val DEBOUNCE_TIME = 1000L

        const val KEY_RESULTSCOUNT = "resultsCount"
        const val KEY_QUERYLENGTH = "queryLength"
        const val KEY_MATCH = "match"
    }
}
