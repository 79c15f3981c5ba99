package com.dalvavel.concepts.objects.api

import com.google.gson.annotations.SerializedName
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.File

/**
 * The Pexels photo API: curated photos for the banner and browsing, and search by words in a
 * locale. Results come in pages of PER_PAGE photos.
 */
interface PexelsApi {

    @GET("v1/curated")
    suspend fun curatedPhotos(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = PER_PAGE,
    ): PexelsResults

    @GET("v1/search")
    suspend fun searchPhotos(
        @Query("query") query: String,
        @Query("locale") locale: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = PER_PAGE,
    ): PexelsResults

    companion object {
        const val BASE_URL = "https://api.pexels.com/"
        /** Setting (a system property) that points the client at another server, such as a stand-in. */
        const val BASE_URL_SETTING = "concepts.pexels.baseUrl"
        const val PER_PAGE = 30
        private const val CACHE_SIZE = 10L * 1024 * 1024

        /**
         * Responses are cached under cacheDir/pexels.
         */
        fun createApi(cacheDir: String): PexelsApi = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING) ?: BASE_URL)
            .client(OkHttpClient.Builder().cache(Cache(File(cacheDir, "pexels"), CACHE_SIZE)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PexelsApi::class.java)
    }
}

data class PexelsResults(
    @SerializedName("total_results") val totalResults: Int,
    val page: Int,
    val photos: List<PexelsPhoto>,
)

data class PexelsPhoto(
    val id: Int,
    val url: String,
    val photographer: String?,
    val alt: String?,
    val src: PexelsPhotoSource,
)

data class PexelsPhotoSource(
    val original: String?,
    val large2x: String?,
    val large: String?,
    val medium: String?,
    val small: String?,
    val tiny: String?,
)

/**
 * The thumbnail for a screen density: small up to 1.5, medium up to 3, large above. Null when the
 * photo has none of them.
 */
fun find(src: PexelsPhotoSource, density: Float): String? = when {
    density <= 1.5f -> src.small ?: src.medium ?: src.large
    density <= 3f -> src.medium ?: src.large ?: src.small
    else -> src.large ?: src.medium ?: src.small
}

/**
 * The largest image to import, null when the photo has none.
 */
fun findBest(src: PexelsPhotoSource): String? = src.large2x ?: src.large ?: src.original
