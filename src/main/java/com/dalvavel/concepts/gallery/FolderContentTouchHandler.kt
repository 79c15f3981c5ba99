/*
 * Turns raw touch events on gallery subfolders and drawings into tap and long-press callbacks on a
 * Listener. Each entry method stores the touched element's ids, name, source and kind in shared
 * fields, then passes the event to one TouchUpGestureDetector. The detector's callbacks read those
 * fields back to choose and call the folder or drawing variant. Callbacks therefore describe
 * whichever element was passed in most recently, and none may fire before the first entry call,
 * because the lateinit fields would throw.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.view.MotionEvent

import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

/**
 * Handles only the tap and long press gestures for subfolders and drawings.
 */
class FolderContentTouchHandler(context: Context, private val listener: Listener) {

    /**
     * Tap callbacks carry the element's name; long-tap callbacks carry its parent id instead.
     */
    interface Listener {
        fun onFolderTapped(source: ProjectSource, folderId: GalleryId, folderName: String)
        fun onDrawingTapped(source: ProjectSource, drawingId: GalleryId, drawingName: String)

        fun onFolderLongTapped(source: ProjectSource, parentId: GalleryId, folderId: GalleryId)
        fun onDrawingLongTapped(source: ProjectSource, folderId: GalleryId, drawingId: GalleryId)
    }

    private lateinit var touchedParentId: GalleryId
    private lateinit var touchedElementId: GalleryId
    private lateinit var touchedElementName: String
    private lateinit var touchedProjectSource: ProjectSource

    /**
     * Chooses between the folder and drawing callbacks in both the tap and long-press handlers.
     */
    private var folderTouched = false

    private val imageGestureDetector = TouchUpGestureDetector(context, object : TouchUpGestureDetector.TouchUpOnGestureListener() {
        override fun onMultitouch(e: MotionEvent) {
            // not used
        }

        override fun onUp(e: MotionEvent) {
            // not used
        }

        @Suppress("NestedBlockDepth")
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (folderTouched) {
                listener.onFolderTapped(touchedProjectSource, touchedElementId, touchedElementName)
            } else {
                listener.onDrawingTapped(touchedProjectSource, touchedElementId, touchedElementName)
            }
            // Returning true marks the confirmed tap as handled.
            return true
        }

        // The parent id passed on is the one given to the entry method; for drawings that is the
        // projectId argument.
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            if (folderTouched) {
                listener.onFolderLongTapped(touchedProjectSource, touchedParentId, touchedElementId)
            } else {
                listener.onDrawingLongTapped(touchedProjectSource, touchedParentId, touchedElementId)
            }
        }
    }, null)

    fun onSubfolderTouchEvent(parentId: GalleryId, folderId: GalleryId, folderName: String, projectSource: ProjectSource, e: MotionEvent): Boolean {
        folderTouched = true
        touchedParentId = parentId
        touchedElementId = folderId
        touchedElementName = folderName
        touchedProjectSource = projectSource
        return imageGestureDetector.onTouchEvent(e)
    }

    fun onDrawingTouchEvent(projectId: GalleryId, drawingId: GalleryId, drawingName: String, projectSource: ProjectSource, e: MotionEvent): Boolean {
        folderTouched = false
        touchedParentId = projectId
        touchedElementId = drawingId
        touchedElementName = drawingName
        touchedProjectSource = projectSource
        return imageGestureDetector.onTouchEvent(e)
    }

}
