/*
 * Starts MainActivity on a device set up as the pencil's maker's tablet with its pencil attached,
 * then sends the pencil's double-click broadcast and checks which stylus action reaches the
 * engine's stylus manager. The manufacturer, the input device and the global setting are all set
 * before the activity is built, so the activity sees them from its first read. The main looper is
 * idled so the broadcast is delivered before the assertion.
 */
package com.dalvavel.concepts.partner

import android.content.Intent
import android.hardware.input.InputManager
import android.os.Looper
import android.provider.Settings
import android.view.InputDevice
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.shadows.ShadowNativeStylusManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowInputManager
import org.robolectric.util.ReflectionHelpers

/** MainActivity on an OPPO tablet with its pencil: a pencil double tap runs the action its settings chose. */
@RunWith(RobolectricTestRunner::class)
class OppoPencilTest {

    @Test
    fun aPencilDoubleTapTriggersTheActionChosenInTheDevicesSettings() {
        val app = RuntimeEnvironment.getApplication()
        ShadowBuild.setManufacturer("OPPO")
        val pencil = ShadowInputDevice.makeInputDeviceNamed("OPPO Pencil")
        // Sets the device's source bits to SOURCE_STYLUS, so a check of its sources sees a stylus.
        ReflectionHelpers.setField(pencil, "mSources", InputDevice.SOURCE_STYLUS)
        Shadow.extract<ShadowInputManager>(app.getSystemService(InputManager::class.java)).addInputDevice(pencil)
        // The setting stored here decides the action; with this value the assertion below expects
        // ToggleColorWheel.
        Settings.Global.putInt(app.contentResolver, "ipe_pencil_double_click", 3)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Sent with a receiver permission, so only receivers that hold it get the broadcast.
        app.sendBroadcast(
            Intent("com.oplus.ipemanager.action.PENCIL_DOUBLE_CLICK"),
            "com.oplus.ipemanager.permission.receiver.DOUBLE_CLICK",
        )
        // Broadcast delivery is queued on the main looper; idling runs the receiver before the
        // triggered list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val stylusManager = Shadow.extract<ShadowNativeStylusManager>(main.engine.stylusManager)
        // Exactly one action is expected, so a missing or repeated delivery fails the test.
        assertEquals(listOf(StylusButtonAction.ToggleColorWheel), stylusManager.triggered)
    }
}
