/*
 * Popup status bar state with one optional group for each StatusBarGroup kind; @JvmField exposes
 * each group as a plain Java field, and none has a default.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPopupState (
    @JvmField val measurementsGroup: StatusBarPropertyGroupMeasurements?,
    @JvmField val offsetGroup: StatusBarPropertyGroupOffset?,
    @JvmField val zoomGroup: StatusBarPropertyGroupZoom?,
    @JvmField val rotationGroup: StatusBarPropertyGroupRotation?
)
