/*
 * Wraps a receiver as a suspend reference to GalleryRepository.loadThumbnail, keyed by GalleryId.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.model.GalleryId
import kotlin.jvm.internal.FunctionReferenceImpl

class ThumbnailLoader(
    receiver: Any?,
) : FunctionReferenceImpl(2, receiver, GalleryRepository::class.java, "loadThumbnail", "loadThumbnail(Lcom/dalvavel/concepts/storage/model/GalleryId;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (GalleryId) -> Any? {

    /**
     * The receiver is cast on each call, so a receiver that is not a repository fails only here.
     */
    override suspend fun invoke(p1: GalleryId): Any? =
        (receiver as GalleryRepository).loadThumbnail(p1)

}
