/*
 * Loads images from the external image collection on an IO thread, keeps them with per-image
 * selection flags in LiveData, and reloads whenever that collection changes. loadImages must run
 * first: it publishes the list and registers a single content observer whose callback calls
 * loadImages again, and onCleared unregisters that observer. selectImage and clearSelections
 * publish new lists of copied items, and selectedImageUris reads the selected items' content URIs
 * back out. Selection survives reloads because each reload looks up the previous flag by id.
 */
package com.dalvavel.concepts.importsupport

import android.app.Application
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MediaStoreImagesViewModel(application: Application) : AndroidViewModel(application) {

    private var contentObserver: ContentObserver? = null
    private val imagesList = MutableLiveData<List<MediaStoreImage>>()

    /**
     * Only rows whose MIME type exactly equals one of these strings are kept by queryImages.
     */
    private val supportedMimeTypes = listOf("image/jpeg", "image/png", "image/gif", "image/bmp", "image/tiff", "image/heic")

    /**
     * When false, selectImage leaves at most one image selected.
     */
    private var allowMultiple = false

    val images: LiveData<List<MediaStoreImage>>
        get() = imagesList

    fun setAllowMultiple(allow: Boolean) {
        allowMultiple = allow
    }

    fun loadImages() {
        viewModelScope.launch {
            // Flags are looked up by id in the list still published, so an image selected before a
            // reload stays selected after it, while new images start unselected.
            val images = queryImages().map { it.copy(selected = isImageSelected(it.id)) }
            imagesList.value = images

            // Keeps one observer per ViewModel; without this check every reload, including those
            // the observer itself starts, would register another.
            if (contentObserver == null) {
                contentObserver = getApplication<Application>().contentResolver.registerObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {

                    loadImages()
                }
            }
        }
    }

    fun selectImage(image: MediaStoreImage) {
        // Throws if called before loadImages has published a list.
        val images = imagesList.value!!.toMutableList()

        val index = images.indexOfFirst { it.id == image.id }
        if (index == -1) {
            return
        }
        // The new flag is the inverse of the passed image's flag, not of the stored item's flag.
        images[index] =  image.copy(selected = !image.selected)

        // Example in single mode: index 2 selected, tapping index 5 selects 5 and clears 2;
        // tapping 2 again leaves nothing selected.
        if (!allowMultiple) {
            for (i in images.indices) {
                if (i != index && images[i].selected) {
                    images[i] = images[i].copy(selected = false)
                }
            }
        }

        imagesList.value = images
    }

    private suspend fun queryImages(): List<MediaStoreImage> {

        val images = mutableListOf<MediaStoreImage>()

        // Cursor reads run on the IO dispatcher, and the filled list is handed back to the
        // caller's context.
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE)

            val selection = null

            val selectionArgs = null

            // Newest images come first in the published list.
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            getApplication<Application>().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder)?.use { cursor ->

                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)

                while (cursor.moveToNext()) {
                    val mime = cursor.getString(mimeTypeColumn)
                    if (!supportedMimeType(mime)) {
                        continue
                    }

                    val id = cursor.getLong(idColumn)
                    // DATE_ADDED is stored in seconds
                    val dateAdded = Date(TimeUnit.SECONDS.toMillis(
                        cursor.getLong(dateColumn)))

                    // Appends the row id to the collection URI to form the per-image content URI.
                    val contentUri: Uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                    images += MediaStoreImage(id, dateAdded, contentUri, isImageSelected(id))
                }
            }
        }

        return images
    }

    private fun supportedMimeType(mimeType: String): Boolean = supportedMimeTypes.contains(mimeType)

    private fun isImageSelected(id: Long): Boolean {
        // Before the first load nothing counts as selected.
        val currentValue = imagesList.value ?: return false
        return currentValue.any { it.id == id && it.selected }
    }

    override fun onCleared() {
        contentObserver?.let {
            getApplication<Application>().contentResolver.unregisterContentObserver(it)
        }
    }

    /**
     * Yields an empty list, after logging an error, when no list is loaded or no item is selected.
     */
    fun selectedImageUris() = images.value
                ?.filter { it.selected }
                ?.map { it.contentUri }
                .also { if (it.isNullOrEmpty()) {
                            Timber.e("got no content uris for ${images.value?.size ?: 0} selected images")
                         }
                }.orEmpty()

    fun clearSelections() {
        val images = images.value
        // Skips publishing when nothing is loaded or the list is empty; otherwise every flag
        // becomes false.
        if (!images.isNullOrEmpty()) {

            imagesList.value = images.map { it.copy(selected = false) }
        }
    }

}
