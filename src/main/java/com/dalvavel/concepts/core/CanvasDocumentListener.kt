package com.dalvavel.concepts.core

/**
 * Listener for the CanvasDocumentController's state changes.
 */
interface CanvasDocumentListener {

    /** Called whenever the document has changed. */
    fun onDocumentStateChanged()
    /**
     * Whenever a new document has finished loading.
     */
    fun onDocumentFinishedLoading()

    /**
     * Signals that the document is about to be saved.
     * Consumers might use this signal in order to finish any edit that is in progress, so that a save
     * operation can happen without needing to cancel any edit.
     */
    fun onPreparingToSaveDocument()
}
