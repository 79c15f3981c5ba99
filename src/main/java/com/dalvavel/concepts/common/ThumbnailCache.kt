/*
 * Keeps one ARGB_8888 bitmap per id. A stored bitmap is reused while its pixel size matches the
 * requested size; otherwise a new one is created and replaces it. synchronise drops every entry
 * whose id is not in the given set.
 */
package com.dalvavel.concepts.common

import android.graphics.Bitmap
import com.dalvavel.concepts.core.Size

class ThumbnailCache {
    private val bmpMap = mutableMapOf<String, Bitmap>()

    fun getBitmap(bmpId: String, thumbnailSize: Size): Bitmap {
        var bitmap = bmpMap[bmpId]
        if (bitmap == null) {
            // Width and height are truncated by toInt, so a 100.9 x 50.2 size gives a 100 x 50
            // bitmap, and the size check below truncates the same way.
            bitmap = Bitmap.createBitmap(
                thumbnailSize.width.toInt(),
                thumbnailSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        } else if (bitmap.width != thumbnailSize.width.toInt() || bitmap.height != thumbnailSize.height.toInt()) {
            bitmap = Bitmap.createBitmap(
                thumbnailSize.width.toInt(),
                thumbnailSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        bmpMap[bmpId] = bitmap
        return bitmap
    }

    /**
     * True only when a bitmap is stored under the id.
     */
    operator fun contains(bmpId: String) = bmpMap[bmpId] != null

    fun removeBitmap(bmpId: String) {
        bmpMap.remove(bmpId)
    }

    /**
     * The keys are copied into a list, and every id to keep is removed from that copy. That leaves
     * only stale ids, which are then removed from the map without changing it while its key view
     * is iterated.
     */
    fun synchronise(ids: Set<String>) {
        bmpMap.keys.toMutableList().apply {
            removeIf { key ->
                key in ids
            }
            forEach { key ->
                removeBitmap(key)
            }
        }
    }

    fun clear() {
        bmpMap.clear()
    }
}
