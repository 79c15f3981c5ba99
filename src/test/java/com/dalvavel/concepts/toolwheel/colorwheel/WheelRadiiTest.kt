/*
 * Checks the WheelRadii functions against dp values at set shortest-edge sizes, with the boolean
 * argument both false and true.
 */
package com.dalvavel.concepts.toolwheel.colorwheel

import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.WheelRadii
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WheelRadiiTest {

    // The colour wheels grow with the shortest screen edge from 320 to 720 and stay fixed in a window
    @Test
    fun radiiScaleWithTheScreenEdgeWithinTheirRanges() {
        // At 320, the bottom of the range, the menu radius is 128 dp; 1000 lies past 720, so it
        // holds at 170 dp.
        assertEquals(dpToPxFloat(128), WheelRadii.menuRadius(320, false), 0.01f)
        assertEquals(dpToPxFloat(170), WheelRadii.menuRadius(1000, false), 0.01f)
        assertEquals(dpToPxFloat(220), WheelRadii.rgbRadius(520, false), 0.01f)
        assertEquals(dpToPxFloat(260) to dpToPxFloat(340), WheelRadii.hslRadii(720, false))
        // With true passed, the Copic radii at 720 are 125 and 480 dp.
        assertEquals(dpToPxFloat(125) to dpToPxFloat(480), WheelRadii.copicRadii(720, true))
    }
}
