package com.dalvavel.concepts.objects

import android.graphics.Point
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.DetailContextMenuOption
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObjectsViewModel :
    ViewModel() {
    private val _events = MutableEventFlow<Event>()

    // Reacts to each UI event by updating state flows, the repository, analytics or by emitting events.
    fun uiEvent(event: UIEvent) {
        // Every event is logged before it is handled.
        Timber.i("uiEvent $event")
        when (event) {
            is UIEvent.PackSelected -> packSelected(event.packId)
            is UIEvent.ImagesClosed -> closeImages()
            is UIEvent.PackClosed -> closePack()
            is UIEvent.CloseButtonTapped -> _events.add(Event.CloseOverlay)
            is UIEvent.InfoButtonTapped -> _events.add(Event.ShowInfo)
            is UIEvent.CreatePackTapped -> _events.add(Event.ShowCreatePackName(lightMode))
            is UIEvent.PackCreated -> createPack(event.name)
            UIEvent.ImagesShowMoreTapped -> pexelsPackPage.update { Page(1) }
            is UIEvent.FilterActivated -> activeFilter.update { oldValue ->
                val filter = event.filter
                // Tapping the filter that is already active clears it. With "A" active, tapping
                // "A" gives null and tapping "B" gives "B".
                if (filter == oldValue) {
                    null
                } else {
                    filter
                }
            }
            is UIEvent.FilterCleared -> activeFilter.update { null }
            UIEvent.PackEditDeleteChosen -> showConfirmDeletePack()
            UIEvent.PackEditShareChosen -> sharePackSelected()
            is UIEvent.ObjectEditDeleteChosen -> showConfirmDeleteObject(event.objectId)

            is UIEvent.AddTagValueChanged -> addTagChanged.update { event.tag }
            UIEvent.AddTagCancelled -> addTagChanged.update { null }
            is UIEvent.RemoveTag -> {
                objectsRepository.removeTagFromObject(event.tag)
            }
            is UIEvent.TagEntryFocused -> {
                if (!event.focused) {
                    // Commit the comma-separated tags typed so far once the entry loses focus
                    addTagChanged.value?.trim()?.split(",")?.toSet()?.forEach {
                        // Each piece is trimmed again because the outer trim only strips the ends
                        // of the whole string. For example, "red, blue" gives "red" and "blue".
                        objectsRepository.addTagToObject(it.trim())
                    }
                    // The draft is cleared after committing, so a later focus loss does not add
                    // the same tags a second time.
                    addTagChanged.update { null }
                }
                // The focus flag is updated whether focus was gained or lost, and only after any
                // commit above.
                tagEntryFocused.update {
                    event.focused
                }
            }
            is UIEvent.EditNextObject -> {
                // Unsaved tag and name drafts are dropped before switching objects, so they do not
                // carry over to the next object.
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(event.nextObjectId)
            }
            is UIEvent.EditPrevObject -> {
                // Same as above: drafts are dropped before switching to the previous object.
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(event.prevObjectId)
            }
            is UIEvent.PackListContextMenuOpen -> {
                packListContextMenu.update { event.rowId }
            }
            is UIEvent.PackListContextMenuOptionChosen -> {
                // The menu is closed whichever option is chosen, before that option's action runs.
                packListContextMenu.update { null }
                when (event.menuOption) {
                    ListContextMenuOption.Share -> sharePackSelected(event.packId)
                    ListContextMenuOption.Edit -> editPackSelected(event.packId)
                    ListContextMenuOption.View -> packSelected(event.packId)
                    ListContextMenuOption.Delete -> showConfirmDeletePack(event.packId)
                }
            }
            is UIEvent.CreateLinkTapped -> TODO("Not yet implemented")
            UIEvent.UnlockSharingCreateAnAcccountTapped -> _events.add(Event.SignInInvoked)
            UIEvent.SharePrivacyPolicyTapped -> _events.add(Event.OpenPrivacyPolicy)
            UIEvent.ShareTermsOfServiceTapped -> _events.add(Event.OpenTermsOfService)

            is UIEvent.ClosePackListContextMenu -> packListContextMenu.update { null }
            is UIEvent.PackDetailContextMenuOpen -> {
                packDetailContextMenu.update { event.rowId }
            }
            is UIEvent.PackDetailContextMenuOptionChosen -> {
                // Same as above: the detail menu is closed before the chosen option runs.
                packDetailContextMenu.update { null }
                when (event.menuOption) {
                    DetailContextMenuOption.Edit -> objectsRepository.setObjectEditing(event.objectId, event.inFavoritesSection)
                    DetailContextMenuOption.Replace -> showConfirmReplaceObject(event.objectId)
                    DetailContextMenuOption.Delete -> showConfirmDeleteObject(event.objectId)
                }
            }
            is UIEvent.ClosePackDetailContextMenu -> packDetailContextMenu.update { null }
            UIEvent.EditPackDetails -> editPackSelected()

            is UIEvent.ObjectTappedFromList -> {
                // Taps and drops are ignored unless active is true. Nothing is inserted and no
                // analytics are recorded.
                if (active.value) {
                    // A non-null issues value turns the tap into a repair of that object instead
                    // of an insert.
                    if (event.issues == null) {
                        // A tap passes no position. A drag passes event.position instead.
                        objectsRepository.listScreenInsertObject(event.packId, event.objectId, null)

                        // The overlay is closed after an insert only on narrow screens. On wider
                        // screens it stays open.
                        if (isNarrowScreenFlow.value) {
                            _events.add(Event.CloseOverlay)
                        }

                        objectsAnalytics.objectAdded(event.objectId)
                    } else {
                        objectsRepository.fixObjectIssue(event.objectId)
                    }
                }
            }
            UIEvent.AddObjectToPack -> {
                highlightAddObject.update { false }
                objectsRepository.createObjectFromSelection()
            }

            is UIEvent.ObjectDraggedFromList -> {
                if (active.value) {
                    // The drag marker is cleared before the insert, so the item no longer shows as
                    // dragged while the drop is handled.
                    itemDragged.update { null }
                    objectsRepository.listScreenInsertObject(event.packId, event.objectId, event.position)
                    if (isNarrowScreenFlow.value) {
                        _events.add(Event.CloseOverlay)
                    }
                }
            }

            is UIEvent.ObjectReordered -> objectsRepository.reorderObject(event.from, event.to)
            is UIEvent.ObjectReorderEnded -> objectsRepository.reorderObjectEnded()
            is UIEvent.HighlightAddObjectFromSelection -> {
                highlightAddObject.update { event.highlight }
            }

            is UIEvent.ListSearchSubmitted -> {
                userTypedListSearch.update {
                    it.copy(submitted = false)
                }
            }
            is UIEvent.ListSearchUpdated -> {
                userTypedListSearch.update {
                    TextFieldValue(text = event.query, submitted = true)
                }
                objectsAnalytics.searchSubmitted(event.query)
            }
            UIEvent.ListSearchCleared -> {
                objectsRepository.listSearchCleared()
                userTypedListSearch.update {
                    TextFieldValue("", submitted = false)
                }
                objectsAnalytics.searchCleared()
                // Clearing the list search returns the images header to the compact banner. A
                // header still in AcceptTerms mode is left as it is, so the terms prompt stays up.
                imagesHeader.update { header ->
                    when (header.currentMode) {
                        is ImagesMode.AcceptTerms -> header
                        else -> header.copy(currentMode = ImagesMode.Compact(objectsRepository.bannerImages))
                    }
                }
            }

            UIEvent.PackDetailSearchCleared -> {
                objectsRepository.packSearchCleared()
                userTypedPackSearch.update { TextFieldValue("", submitted = false) }
                objectsAnalytics.searchCleared()
            }
            UIEvent.ImagesDetailSearchCleared -> {
                objectsRepository.listSearchCleared()
                userTypedImagePackSearch.update {
                    TextFieldValue("", submitted = false)
                }
                objectsAnalytics.searchCleared()
            }
            is UIEvent.ImagesDetailSearchUpdated -> {
                userTypedImagePackSearch.update {
                    TextFieldValue(text = event.query, submitted = true)
                }
            }
            is UIEvent.PackDetailSearchUpdated -> {
                userTypedPackSearch.update {
                    TextFieldValue(text = event.query, submitted = false)
                }
            }

            is UIEvent.PackFavoritedList -> objectsRepository.setFavorite(event.packId)
            is UIEvent.PackFavoritedView -> objectsRepository.setFavorite()

            is UIEvent.ImageDragged -> {
                // A photo and an object share this one field: photos store their string id and
                // objects store their id's toString(). Only one item is marked as dragged at a
                // time.
                itemDragged.update { event.photo.stringId }
                _events.add(Event.ImageDragStarted(event.photo, event.offset))
            }
            is UIEvent.ImageDropped -> {
                // The drop position is passed on as a Point, so the import goes where the photo
                // was released. This differs from a tapped result, which passes pos = null.
                itemDragged.update { null }
                _events.add(
                    Event.ImportRemoteImage(
                        AttributedImport.Pexels(
                            url = event.drop.photo.largeUrl,
                            website = event.drop.photo.websiteUrl,
                            author = event.drop.photo.username,
                        ),
                        pos = Point(event.drop.x, event.drop.y),
                    )
                )
            }
            is UIEvent.DropCancelled -> {
                itemDragged.update { null }
            }
            is UIEvent.ObjectDragged -> {
                itemDragged.update { event.objectId.toString() }
                _events.add(Event.ObjectDragStarted(event.packId, event.objectId, event.offset, event.bitmap))
            }
            is UIEvent.ObjectLongDragged -> {
                // A long drag dismisses any open detail context menu.
                packDetailContextMenu.update { null }
            }
            is UIEvent.ObjectFavorited -> {
                objectsRepository.setFavoriteObject(event.objectId)
            }
            is UIEvent.ObjectDraggedFromPack -> {
                if (active.value) {
                    itemDragged.update { null }
                    objectsRepository.selectedPackInsertObject(event.objectId, event.position)

                    objectsAnalytics.objectAdded(event.objectId)

                    if (isNarrowScreenFlow.value) {
                        _events.add(Event.CloseOverlay)
                    }
                }
            }
            is UIEvent.ObjectTappedFromPack -> {
                if (active.value) {
                    if (event.issues == null) {
                        objectsRepository.selectedPackInsertObject(event.objectId, null)
                        if (isNarrowScreenFlow.value) {
                            _events.add(Event.CloseOverlay)
                        }
                        objectsAnalytics.objectAdded(event.objectId)
                    } else {
                        objectsRepository.fixObjectIssue(event.objectId)
                    }
                }
            }
            is UIEvent.ShowNamesInGridToggled -> {
                showNamesInGrid.update { !it }
                // The preference is saved after the toggle, so it stores the new value.
                userPreferences.saveBool("KeyObjectsShowNamesInGrid", this.showNamesInGrid.value)
            }
            is UIEvent.PackAuthorTapped -> {
                _events.add(Event.OpenAuthorLink(event.url))
            }
            UIEvent.SignInTapped -> _events.add(Event.SignInInvoked)
            is UIEvent.BuyPackSelected -> {
                val selected = event
                if (selected.packId != null) {
                    objectsRepository.setPackSelected(selected.packId)
                }
                // Choosing a pack to buy starts a fresh flow, so any earlier pending purchase is
                // forgotten. The selected pack changes only when a packId is given.
                waitingOnPurchase = null
                buyPack.update { true }
            }
            is UIEvent.BuyMonthly -> {
                // The pending purchase is recorded before the event is emitted, so it is already
                // set when a handler responds to the event.
                waitingOnPurchase =
                    Event.BuyMonthly(TransactionSource.ObjectsLibrary)
                _events.add(Event.BuyMonthly(TransactionSource.ObjectsLibrary))
            }
            is UIEvent.BuyYearly -> {
                waitingOnPurchase =
                    Event.BuyYearly(TransactionSource.ObjectsLibrary)
                _events.add(Event.BuyYearly(TransactionSource.ObjectsLibrary))
            }
            is UIEvent.BuyPack -> {
                val pack =
                    Event.BuyPack(
                        event.marketId,
                        TransactionSource.ObjectsLibrary
                    )
                // The same BuyPack instance is both remembered as pending and emitted.
                waitingOnPurchase = pack
                _events.add(pack)
            }
            UIEvent.GoToProShop -> {
                _events.add(Event.GoToProShop)
            }
            is UIEvent.CloseBuyScreen -> {
                buyPack.update { false }
            }

            is UIEvent.CloseEditPackScreen -> {
                // Closing the edit screen throws away the unsaved name and description drafts.
                editPackNameChanged.update { null }
                editPackDescriptionChanged.update { null }
                editPack.update { false }
            }
            is UIEvent.CloseSharePackScreen -> {
                sharePack.update { false }
            }

            is UIEvent.CloseEditObjectScreen -> {
                // Closing the object editor drops the drafts and clears the object being edited.
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(null)
            }

            UIEvent.ImagesSectionVisibilityToggled -> {
                imagesHeader.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                // The value is read after the update above, so the toggled state is the one that
                // gets saved. The write runs in viewModelScope and stops if the view model is
                // cleared.
                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setPexelsExpanded(imagesHeader.value.expanded)
                    }
                }
            }
            UIEvent.ImagesBrowseTapped -> {
                pexelsPackPage.update { Page(1) }
            }
            is UIEvent.ImagesSearchTapped -> {
                marketPacksState.update { header ->
                    header.copy(expanded = false)
                }
                // Starting an image search collapses the market section and expands the images
                // section in Searching mode.
                imagesHeader.update { header ->
                    header.copy(expanded = true, currentMode = ImagesMode.Searching)
                }
            }
            UIEvent.FavoritesSectionVisibilityToggled -> {
                favoritePacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setFavoriteObjectsExpanded(favoritePacksState.value.expanded)
                    }
                }
            }
            UIEvent.MarketSectionVisibilityToggled -> {
                marketPacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setObjectMarketExpanded(marketPacksState.value.expanded)
                    }
                }
            }
            UIEvent.MyPacksSectionVisibilityToggled -> {
                myPacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setMyPacksExpanded(myPacksState.value.expanded)
                    }
                }
            }
            is UIEvent.ImageResultTapped -> {
                objectsAnalytics.imageAdded(event.id)

                _events.add(
                    Event.ImportRemoteImage(
                        AttributedImport.Pexels(
                            url = event.downloadUrl,
                            author = event.author,
                            website = event.webUrl,
                        ),
                        pos = null,
                    )
                )
            }
            UIEvent.PexelsTermsSwitchToggled -> {
                imagesHeader.update { header ->
                    when (header.currentMode) {
                        is ImagesMode.AcceptTerms -> {
                            // Only AcceptTerms mode has a button to enable, so the switch flips it
                            // there. In any other mode the header is unchanged.
                            header.copy(
                                currentMode = header.currentMode.copy(
                                    enableButton = !header.currentMode.enableButton
                                )
                            )
                        }
                        else -> {
                            header
                        }
                    }
                }
            }
            UIEvent.EnablePexelsTapped -> {
                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        // The accepted flag is written before the header leaves AcceptTerms, so
                        // the compact banner appears only after the write has finished.
                        uiStatePersistence.setPexelsTermsAccepted(true)
                        imagesHeader.update {
                            it.copy(currentMode = ImagesMode.Compact(banner = objectsRepository.bannerImages))
                        }
                    }
                }
            }
            UIEvent.RetryAgeSignals -> {
                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        checkAgeSignals()
                    }
                }
            }
            UIEvent.ReviewPexelsTermsTapped -> {
                _events.add(Event.OpenPexelsTerms)
            }
            UIEvent.PackBrushSizeToggled -> objectsRepository.packBrushSizeToggled()
            UIEvent.PackBrushTypeToggled -> objectsRepository.packBrushTypeToggled()
            UIEvent.PackBrushColorToggled -> objectsRepository.packBrushColorToggled()
            UIEvent.ObjectBrushSizeToggled -> objectsRepository.objectBrushSizeToggled()
            UIEvent.ObjectBrushTypeToggled -> objectsRepository.objectBrushTypeToggled()
            UIEvent.ObjectBrushColorToggled -> objectsRepository.objectBrushColorToggled()
            UIEvent.ApplyPropertiesToAllObjects -> objectsRepository.applyPropertiesToAllObjects()
            is UIEvent.PackNameChanged -> editPackNameChanged.update { event.newName }
            is UIEvent.ObjectNameChanged -> editObjectNameChanged.update { event.newName }
            is UIEvent.PackDescriptionChanged -> editPackDescriptionChanged.update { event.newDescription }
            UIEvent.SharePackCopyToClipboardTapped ->
                TODO("")
            UIEvent.SharePackShareLinkTapped ->
                TODO("")
            UIEvent.ShareUnsharePackTapped -> TODO("")
        }
    }
}
