package com.dalvavel.concepts.objects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.domain.ObjectsAnalytics
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

/**
 * Holds state for the Objects Screen
 */
internal class ObjectsViewModel(
    private val objectsRepository: ObjectsRepository,
    private val objectsAnalytics: ObjectsAnalytics,
) : ViewModel() {
    private var active: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private fun open() {
        showPurchasedBanner.getAndUpdate { false }

        viewModelScope.launchWithStackTrace {
            objectsRepository.open()
            objectsRepository.refreshBannerImages()
            // Bumping revision gives each refresh a distinct value, so collectors see it even when
            // the mode is unchanged; only Compact mode picks up the refreshed banner images.
            imagesHeader.update { header ->
                header.copy(
                    currentMode = when (header.currentMode) {
                        is ImagesMode.Compact -> ImagesMode.Compact(objectsRepository.getBannerImages())
                        else -> header.currentMode
                    },
                    revision = header.revision + 1
                )
            }
            // Runs after the banner images are refreshed, so banner state is rebuilt from current
            // data.
            visibleItemsChanged(visiblePackIds) // refresh banners state
            checkAgeSignals()
        }
        // Set without waiting for the launched work above to finish.
        active.update { true }
    }

    fun closed() {
        objectsAnalytics.searchCleared()
        active.update { false }
        objectsRepository.close()
        // Clears pending edits so the next open starts empty.
        editPackNameChanged.getAndUpdate { null }
        editPackDescriptionChanged.getAndUpdate { null }
        highlightAddObject.getAndUpdate { false }
        addTagChanged.getAndUpdate { null }
    }

    /**
     * Shows a banner only when the pack is not known to be available (false or null) and the
     * free-sample state asks for one; a null state never shows it.
     */
    private fun subscriberBanners(freeSampleState: FreeSamplesState?, isSubscriber: Boolean, packAvailableToUser: Boolean?): Boolean =
        packAvailableToUser != true && freeSampleState?.showBanner(isSubscriber) ?: false

    private fun createPack(name: String) {
        objectsRepository.createPack(name)
    }

    fun deletePackConfirmed(packId: PackId) {
        viewModelScope.launchWithStackTrace {
            objectsRepository.deletePackConfirmed(packId)
        }
    }

    fun deleteObjectConfirmed(objectId: ObjectId) = objectsRepository.deleteObjectConfirmed(objectId)
    fun replaceObjectConfirmed(objectId: ObjectId) = objectsRepository.replaceObjectConfirmed(objectId)

    companion object

    data class ScreenNavigationDirection(
        val screen: Screen,
        val backwards: Boolean,
    )
}
