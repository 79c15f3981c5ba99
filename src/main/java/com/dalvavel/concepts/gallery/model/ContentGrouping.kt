/*
 * Stores each folder's grouping and sorting settings through two DAOs. Groupings are cached in a
 * map keyed by source and folder id. Reads check the cache first, then the DAO, then fall back to
 * a default. Only mode and order reach the DAO, so group visibilities exist only in the cache.
 * Sorting is not cached and is read from the DAO on every call. The move and repoint calls carry
 * both settings from an old key to a new one.
 */
package com.dalvavel.concepts.gallery.model

import com.dalvavel.concepts.storage.DbFolderGrouping
import com.dalvavel.concepts.storage.DbFolderSorting
import com.dalvavel.concepts.storage.FolderGroupingDao
import com.dalvavel.concepts.storage.FolderSortingDao
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.FolderGrouping
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.storage.view.GroupId
import timber.log.Timber

class ContentGrouping(
  private val sortingDao: FolderSortingDao,
  private val groupingDao: FolderGroupingDao
) {
  /**
   * Holds groupings read or changed through this instance, including visibilities that no DAO call
   * here saves.
   */
  private val groupings = mutableMapOf<FolderKey, FolderGrouping>()

  suspend fun toggleGroupVisibility(
    source: ProjectSource,
    parentFolderId: GalleryId,
    groupId: GroupId
  ): FolderGrouping {
    val folderKey = FolderKey(source, parentFolderId)
    val grouping = groupings[folderKey] ?: FolderGrouping.default()
    // only hidden groups are kept, a missing entry means visible
    val newVisibilities: Map<GroupId, Boolean> =
      grouping.visibilities.toMutableMap().also {
        // A missing entry counts as visible. Toggling group A on an empty map stores A=false,
        // which the filter keeps. Toggling A again gives true, which is filtered out and leaves an
        // empty map.
        it[groupId] = !(it[groupId] ?: true)
      }.filterNot { (_, visible) -> visible }
    // Only the cache is updated here, so the visibility change is never written to the DAO.
    return grouping
      .copy(visibilities = newVisibilities)
      .also { groupings[folderKey] = it }
  }

  suspend fun moveGroupingSorting(
    source: ProjectSource,
    sourceFolderId: GalleryId,
    destination: ProjectSource,
    destinationFolderId: GalleryId
  ) {
    // A grouping cached in memory, or else stored in the DAO, is moved to the destination and
    // re-saved there.
    val grouping = groupings.remove(FolderKey(source, sourceFolderId))
      ?: groupingDao.getGrouping(source, sourceFolderId.stringValue)?.let { db ->
        FolderGrouping(db.mode, db.order, emptyMap())
      }
    // A cached grouping keeps its visibilities, but one read from the DAO starts with none.
    if (grouping != null) {
      groupings[FolderKey(destination, destinationFolderId)] = grouping
      groupingDao.saveGroup(
        DbFolderGrouping(
          destination,
          destinationFolderId.stringValue,
          grouping.mode,
          grouping.order
        )
      )
      // The source row is deleted only after the destination row is saved.
      groupingDao.delete(source, sourceFolderId.stringValue)
    }
    val sorting =
      sortingDao.get(source, sourceFolderId.stringValue)
        ?: return // the folder being moved may not have any sorting, so we can ignore that.
    // Any sorting already stored at the destination is cleared before the copied sorting is saved
    // under the destination's source and id.
    sortingDao.delete(destination, destinationFolderId.stringValue)
    sortingDao.delete(source, sourceFolderId.stringValue)
    sortingDao.save(sorting.copy(source = destination, persistentId = destinationFolderId.stringValue))
  }

  suspend fun getGrouping(source: ProjectSource, folderId: GalleryId): FolderGrouping =
    getGrouping(FolderKey(source, folderId))

  /**
   * A DAO hit is cached with empty visibilities, while a default result is returned without being
   * cached.
   */
  private suspend fun getGrouping(folderKey: FolderKey): FolderGrouping =
    groupings[folderKey]
      ?: groupingDao.getGrouping(folderKey.source, folderKey.galleryId.stringValue)?.let { db ->
        FolderGrouping(db.mode, db.order, emptyMap()).also { groupings[folderKey] = it }
      }
      ?: FolderGrouping.default()

  suspend fun getSorting(source: ProjectSource, folderId: GalleryId): Sorting =
    sortingDao.get(source, folderId.stringValue)?.let { Timber.d("Found sorting for $folderId $it"); Sorting(it.mode, it.order) }
      ?: Sorting.default()

  suspend fun groupingChanged(source: ProjectSource, folderId: GalleryId, newMode: GroupingMode?, newOrder: Order?): FolderGrouping {
    val folderKey = FolderKey(source, folderId)
    return getGrouping(source, folderId)
      .let { it.copy(newMode ?: it.mode, newOrder ?: it.order) }
      .also {
        groupings[folderKey] = it
        Timber.d("Saved grouping for $folderId")
        groupingDao.saveGroup(DbFolderGrouping(source, folderId.stringValue, it.mode, it.order))
      }
  }

  /**
   * The result is saved even when both arguments are null, in which case it equals the stored or
   * default sorting.
   */
  suspend fun sortingChanged(source: ProjectSource, folderId: GalleryId, newMode: Sorting.Mode?, newOrder: Order?): Sorting {
    return getSorting(source, folderId)
      .let { Sorting(newMode ?: it.mode, newOrder ?: it.order) }
      .also {
        val dbSort = DbFolderSorting(source, folderId.stringValue, it.mode, it.order)
        sortingDao.save(dbSort)
        Timber.d("Saved sorting for $folderId $dbSort")
      }
  }

  suspend fun repoint(source: ProjectSource, oldId: GalleryId, newId: GalleryId) {
    val oldKey = FolderKey(source, oldId)
    val newKey = FolderKey(source, newId)
    sortingDao.update(source, oldId.stringValue, newId.stringValue)
    groupingDao.update(source, oldId.stringValue, newId.stringValue)
    // The cached entry moves from the old key to the new one, and the new key gets a default if
    // nothing was cached.
    groupings.remove(oldKey)
      .also { groupings[newKey] = it ?: FolderGrouping.default() }
  }

  /**
   * A data class, so two keys with equal source and gallery id match in the map.
   */
  data class FolderKey(val source: ProjectSource, val galleryId: GalleryId)
}
