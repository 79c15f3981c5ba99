/*
 * Pairs the status bar's inline and popup states into one immutable value, which
 * CanvasStatusBarElement.state() returns.
 */
package com.dalvavel.concepts.core.ui

data class CanvasStatusBarElementState(val inlineState: StatusBarInlineState, val popupState: StatusBarPopupState)
