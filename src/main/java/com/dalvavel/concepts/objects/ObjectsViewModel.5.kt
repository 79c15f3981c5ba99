package com.dalvavel.concepts.objects

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.data.ImagesDataSource
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIState
import com.dalvavel.concepts.objects.data.VisibleObjectIds
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.data.messageResId
import com.dalvavel.concepts.objects.domain.ObjectsAnalytics
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.list.ListScrollPosition
import com.dalvavel.concepts.objects.util.removeSuffixPlus
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObjectsViewModel(
    private val objectsRepository: ObjectsRepository,

    private val uiStatePersistence: ObjectsUIState,

    private val ageChecker: AgeChecker?,

    private val objectsAnalytics: ObjectsAnalytics,
) : ViewModel() {

    private val _events = MutableEventFlow<Event>()
    /**
     * These lateinit flows must be assigned before any method reads them, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var active: MutableStateFlow<Boolean>
    private lateinit var showPurchasedBanner: MutableStateFlow<Boolean>
    private lateinit var buyPack: MutableStateFlow<Boolean>
    private lateinit var imagesHeader: MutableStateFlow<ImagesHeader>
    private lateinit var showPexels: MutableStateFlow<Boolean>
    private lateinit var imagesResults: MutableStateFlow<List<Photo>>
    private lateinit var pexelsPackPage: MutableStateFlow<Page<Int>>

    private var packsListScrollPosition: ListScrollPosition? = null
    private var visiblePackIds: VisiblePackIds? = null
    private var waitingOnPurchase: Event? = null

    /**
     * A null result, meaning no age checker is present, is treated like Verified or Unknown, so
     * Pexels stays available. Only Denied hides it.
     */
    private suspend fun checkAgeSignals() {
        val result = ageChecker?.verifyAge(18)
        Timber.d("verifyAge $result")
        when (result) {
            is AgeChecker.AgeCheckerResult.Verified, is AgeChecker.AgeCheckerResult.Unknown, null -> showPexels.update { true }
            // Returning here leaves imagesHeader untouched, so a denied user never gets the terms
            // or compact banner mode.
            AgeChecker.AgeCheckerResult.Denied -> {
                showPexels.update { false }
                return
            }
        }

        imagesHeader.update { old ->
            old.copy(
                mode = if (uiStatePersistence.isPexelsTermsAccepted()) {
                    ImagesMode.Compact(objectsRepository.bannerImages)
                } else {
                    ImagesMode.AcceptTerms(false)
                }
            )
        }
    }

    private fun showConfirmDeletePack(packId: PackId? = null) {
        _events.add(Event.ConfirmPackDelete(packId))
    }

    private fun showConfirmDeleteObject(objectId: ObjectId) {
        _events.add(Event.ConfirmObjectDelete(objectId))
    }

    private fun showConfirmReplaceObject(objectId: ObjectId) {
        _events.add(Event.ConfirmObjectReplace(objectId))
    }

    fun purchaseCompleted(sku: Sku) {
        // A completed purchase only counts when its sku matches the pending request. Any other
        // sku, or nothing pending, changes no state.
        when (val waitingOnPurchase = waitingOnPurchase) {
            is Event.BuyMonthly -> if (sku == Subscription.SubMonthly) {
                purchaseComplete()
            }
            is Event.BuyYearly -> if (sku == Subscription.SubYearly) {
                purchaseComplete()
            }
            is Event.BuyPack -> if (sku is ObjectPackSku && waitingOnPurchase.marketPackId == sku.packMarketId) {
                purchaseComplete()
            }
            else -> {
            }
        }
    }

    private fun purchaseComplete() {
        buyPack.update { false }
        showPurchasedBanner.update { true }
    }

    fun visiblePackIds(listState: LazyListState): VisiblePackIds {
        // The scroll position is recorded only while active, so a restore keeps the last position
        // seen while the screen was in use.
        if (active.value) {
            packsListScrollPosition =
                ListScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
        return newVisiblePackIds(listState)
    }

    private fun newVisiblePackIds(listState: LazyListState): VisiblePackIds {
        return VisiblePackIds(
            listState.layoutInfo.visibleItemsInfo
                .filter { it.isObjectPack() }
                .map { it.key as String }
                .map { PackId(it.removeSuffixPlus(KEY_SUFFIX_PACK_ID).toLong()) }
        )
    }

    private fun newVisibleObjectIds(listState: LazyGridState): VisibleObjectIds {
        return VisibleObjectIds(
            listState.layoutInfo.visibleItemsInfo
                .filter { it.isObject() }
                .map { it.key as String }
                .map { ObjectId(it.removeSuffixPlus(KEY_SUFFIX_OBJECT_ID).toLong()) }
        )
    }

    fun visibleObjectIds(listState: LazyGridState): VisibleObjectIds {
        if (active.value) {
            packsListScrollPosition =
                ListScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
        return newVisibleObjectIds(listState)
    }

    /**
     * The String check makes the cast in newVisiblePackIds safe. Because this uses contains, the
     * suffix may appear anywhere in the key.
     */
    private fun LazyListItemInfo.isObjectPack(): Boolean = key is String && (key as String).contains(KEY_SUFFIX_PACK_ID)

    private fun LazyGridItemInfo.isObject(): Boolean = key is String && (key as String).contains(KEY_SUFFIX_OBJECT_ID)

    fun visibleItemsChanged(visiblePackIds: VisiblePackIds?) {
        // Null is stored and forwarded as is.
        this.visiblePackIds = visiblePackIds
        objectsRepository.visiblePackIdsChanged(visiblePackIds)
    }

    fun visibleObjectsChanged(visibleObjectIds: VisibleObjectIds?) {
        objectsRepository.visibleObjectIdsChanged(visibleObjectIds)
    }

    private suspend fun searchImages(searchQuery: String, columns: Int) {
        val result = objectsRepository.searchImages(searchQuery)
        objectsAnalytics.imageSearchUpdated(result)

        imagesHeader.update { old ->
            old.copy(
                mode = when (result) {
                    is ImagesDataSource.SearchResults.Success -> ImagesMode.SearchResults(
                        searchQuery = searchQuery,
                        results = result.photos,
                        loadingMore = 1,
                        columns = columns,
                        noMoreResults = result.photos.size == result.totalAvailable,
                        resultsError = 0
                    )

                    is ImagesDataSource.SearchResults.Error -> ImagesMode.SearchResults(
                        searchQuery = searchQuery,
                        results = emptyList(),
                        loadingMore = 1,
                        columns = columns,
                        noMoreResults = true,
                        resultsError = result.messageResId()
                    )
                },
            )
        }
    }

    fun fetchMoreImages() {
        pexelsPackPage.update {
            // A null page state counts as 0, so the first call requests page 1 and later calls
            // step up by one, for example 3 to 4.
            Page((it.state ?: 0) + 1)
        }
    }

    private fun fetchImages(currentImagesState: ImagesPackViewState) {
        viewModelScope.launchWithStackTrace {
            val result =
                objectsRepository.getImages(currentImagesState.searchQuery.value, currentImagesState.page)
            val list = when (result) {
                is ImagesDataSource.SearchResults.Error -> emptyList()
                is ImagesDataSource.SearchResults.Success -> result.photos
            }
            imagesResults.update {
                // Page 1 replaces the results and later pages append. Because an error yields an
                // empty list, a failed first page clears the results, while a failed later page
                // leaves them unchanged.
                if (currentImagesState.page == 1) {
                    list
                } else {
                    it + list
                }
            }
        }
    }

    companion object {
        private const val KEY_SUFFIX_PACK_ID = "-packId"
        private const val KEY_SUFFIX_OBJECT_ID = "-objectId"
    }
}
