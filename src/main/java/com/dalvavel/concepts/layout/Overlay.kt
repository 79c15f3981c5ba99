/*
 * Lists the overlay states, each with flags for whether it can be moved, wraps its content height
 * or is centred.
 */
package com.dalvavel.concepts.layout

/**
 * Logical overlay states.
 */
enum class Overlay(val isMoveable: Boolean, val wrapContentHeight: Boolean = false, val isCentered: Boolean = false) {
    App(false),
    Settings(false),
    Pdf(true),
    Objects(true),
    /**
     * This is the only state that wraps its content height.
     */
    InAppBrowser(true, wrapContentHeight = true),
    Export(false),
    FirstTimeSetup(false),
    Questionnaire(false),
    Brushes(false),
    Import(false),
    QuickClear(false),
    GallerySearch(false),
    AcceptShare(false)
}
