/*
 * Turns Pexels API responses into Photo lists for ImagesDataSource. Curated photos fill both a
 * cached banner list and paged featured results, and keyword searches use a locale matched once at
 * construction. Each API photo is kept only if find picks a URL for the screen density, and
 * findBest supplies the alternate URL, falling back to the same one. Failures go through
 * logException: the paged calls return them as Error results, while the banner fetch leaves its
 * cache cleared or partly filled.
 */
package com.dalvavel.concepts.objects.domain.images

import com.dalvavel.concepts.objects.api.PexelsApi
import com.dalvavel.concepts.objects.api.find
import com.dalvavel.concepts.objects.api.findBest
import com.dalvavel.concepts.objects.data.ImagesDataSource
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.utility.isOneOf
import retrofit2.HttpException
import timber.log.Timber

class PexelsImageDataSource (
    objectsApi: PexelsApi,
    resolution: Float,
    locale: String
): ImagesDataSource {
    private val pexelsApi = objectsApi
    private val screenDensity = resolution

    companion object {
        private val enUS = "en-US"
        private val pexelsSupportedLocales = listOf("en-US", "pt-BR", "es-ES", "ca-ES", "de-DE", "it-IT", "fr-FR", "sv-SE", "id-ID", "pl-PL", "ja-JP", "zh-CN", "zh-TW", "ko-KR", "th-TH", "nl-NL", "hu-HU", "vi-VN", "cs-CZ", "da-DK", "fi-FI", "uk-UA", "el-GR", "ro-RO", "nb-NO", "sk-SK", "tr-TR", "ru-RU")

        /**
         * Tries three steps in order: an exact tag match ignoring case, then a match on the
         * language part alone, then en-US. For example, "PT-br" returns "pt-BR", "pt-PT" returns
         * "pt-BR" by language, and an unlisted language returns "en-US".
         */
        fun matchLanguage(userLocale: String): String {
            return pexelsSupportedLocales.firstOrNull {
                // Match the full locale ignoring case, returning the supported locale's own casing.
                userLocale.equals(it, true)
            } ?: pexelsSupportedLocales.firstOrNull {
                // Otherwise fall back to the first supported locale with the same language.
                val match = userLocale.split("-")[0]
                // A prefix check on the language part, so "zh-HK" yields "zh-CN", the first
                // Chinese entry in the list.
                it.startsWith(match, true)
            } ?: enUS
        }
    }

    /**
     * Resolved once from the constructor argument, so every search call uses the same locale.
     */
    private val searchLocale = matchLanguage(locale)

    override suspend fun fetchBannerImages() {
        try {
            // Cleared before the request, so stale banners never mix with new ones, and a failed
            // request leaves the cache empty.
            featuredPhotos.clear()
            val featuredSearchResults = pexelsApi.curatedPhotos()
            val photos = featuredSearchResults.photos
            for (photo in photos) {
                // A null result from find drops the photo, so the list can be shorter than the
                // page the API returned.
                find(photo.src, screenDensity)?.let {
                    val bestAltImageUrl = findBest(photo.src) ?: it
                    val photoToAdd = Photo(
                        photo.id,
                        photo.url,
                        it,
                        bestAltImageUrl,
                        photo.alt ?: "",
                        photo.photographer ?: ""
                    )
                    featuredPhotos.add(photoToAdd)
                }
            }
        } catch (e: Exception) {
            // The exception is swallowed here, and callers read the outcome only through
            // getBannerImages.
            logException(e)
        }
    }

    override suspend fun featuredImages(page: Int): ImagesDataSource.SearchResults {
        return try {
            val featuredSearchResults = pexelsApi.curatedPhotos(page)
            val photos = featuredSearchResults.photos
            val convertedPhotos = mutableListOf<Photo>()
            for (photo in photos) {
                find(photo.src, screenDensity)?.let {
                    val bestAltImageUrl = findBest(photo.src) ?: it
                    val photoToAdd = Photo(
                        photo.id,
                        photo.url,
                        it,
                        bestAltImageUrl,
                        photo.alt ?: "",
                        photo.photographer ?: ""
                    )
                    convertedPhotos.add(photoToAdd)
                }
            }

            // The total comes from the API, not from the filtered list, so it may count photos
            // that find dropped.
            ImagesDataSource.SearchResults.Success(convertedPhotos, featuredSearchResults.totalResults)
        } catch (e: Exception) {
            logException(e)
            // An HTTP failure keeps the exception so the Error carries it, and any other exception
            // maps to ErrorType.Unknown.
            if (e is HttpException)
                ImagesDataSource.SearchResults.Error(e)
            else
                ImagesDataSource.SearchResults.Error(ImagesDataSource.SearchResults.Error.ErrorType.Unknown)
        }
    }

    override suspend fun search(searchQuery: String, page: Int): ImagesDataSource.SearchResults {
        return try {
            // The locale matched at construction is sent with each query, while the page is passed
            // through unchanged.
            val searchResults = pexelsApi.searchPhotos(searchQuery, searchLocale, page)
            val photos = searchResults.photos
            val convertedPhotos = mutableListOf<Photo>()
            for (photo in photos) {
                find(photo.src, screenDensity)?.let {
                    val bestAltImageUrl = findBest(photo.src) ?: it
                    val photoToAdd = Photo(
                        photo.id,
                        photo.url,
                        it,
                        bestAltImageUrl,
                        photo.alt ?: "",
                        photo.photographer ?: ""
                    )
                    convertedPhotos.add(photoToAdd)
                }
            }

            ImagesDataSource.SearchResults.Success(convertedPhotos, searchResults.totalResults)
        } catch (e: Exception) {
            logException(e)
            if (e is HttpException)
                ImagesDataSource.SearchResults.Error(e)
            else
                ImagesDataSource.SearchResults.Error(ImagesDataSource.SearchResults.Error.ErrorType.Unknown)
        }
    }

    override fun getBannerImages(): List<Photo> {
        // Returns a copy, so a later fetchBannerImages clearing or refilling the cache does not
        // change a list the caller already holds.
        return featuredPhotos.toList()
    }

    private val featuredPhotos = mutableListOf<Photo>()

    private fun logException(e: Exception) {
        // Exceptions with these HTTP error codes are not logged.
        if (e is HttpException && e.code().isOneOf(listOf(402, 403, 404, 500))) {
            return
        }
        Timber.e(e)
    }
}
