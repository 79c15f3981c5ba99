/*
 * Listens for destination changes to switch the header bar between gallery and canvas modes and to
 * turn immersive behavior on or off. It records the current destination id so that inCanvas and
 * inOnboarding can answer later.
 */
package com.dalvavel.concepts

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import com.dalvavel.concepts.view.HeaderBar

class ConceptsNavigation(private val headerBar: HeaderBar, private val immersiveness: ImmersiveBehavior) : NavController.OnDestinationChangedListener {
    private var currentDestinationId = 0
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The previous id is saved before it is overwritten, so onExitCanvas runs only when the
        // gallery is reached directly from the canvas; any other destination only updates the
        // stored id.
        val previousDestingationId = currentDestinationId
        currentDestinationId = destination.id
        when (destination.id) {
            R.id.galleryFragment -> {
                headerBar.showGallery()
                if (previousDestingationId == R.id.canvasFragment) {
                    immersiveness.onExitCanvas()
                }
            }
            R.id.canvasFragment -> {
                headerBar.showCanvas()
                immersiveness.onEnterCanvas()
            }
        }
    }

    fun inCanvas(): Boolean = currentDestinationId == R.id.canvasFragment
    fun inOnboarding(): Boolean = currentDestinationId == R.id.onboardingFragment
}
