/*
 * Declares the image search source. Page-based search and featured-image calls return either
 * photos with a total count, or an error whose type comes from the HTTP status of a failed call.
 * Banner images are fetched by a suspending call and then read back synchronously.
 */
package com.dalvavel.concepts.objects.data

import com.dalvavel.concepts.objects.model.Photo
import retrofit2.HttpException

interface ImagesDataSource {
    sealed class SearchResults {
        data class Success(val photos: List<Photo>, val totalAvailable: Int) : SearchResults()
        data class Error(val error: ErrorType) : SearchResults() {
            constructor(exception: HttpException) : this(ErrorType.from(exception))

            enum class ErrorType {
                TooManyRequests,
                Auth,
                Unknown;

                companion object {
                    /**
                     * Only two status codes get their own type. For example, 429 gives
                     * TooManyRequests, 403 gives Auth, and 404 or 500 fall to Unknown.
                     */
                    fun from(exception: HttpException) = when (exception.code()) {
                        429 -> TooManyRequests
                        403 -> Auth
                        else -> Unknown
                    }
                }
            }
        }
    }

    suspend fun search(searchQuery: String, page: Int): SearchResults
    suspend fun featuredImages(page: Int): SearchResults
    suspend fun fetchBannerImages()
    fun getBannerImages(): List<Photo>
}
