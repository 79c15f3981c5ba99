/*
 * Saves each objects position update from the overlays container through ObjectsPositionCollector,
 * suspending while collection runs.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.CanvasOverlaysContainerView

suspend fun CanvasFragment.collectObjectsPositionUpdates(overlays: CanvasOverlaysContainerView) {
    overlays.objectsPositionUpdate.collect(ObjectsPositionCollector(this))
}
