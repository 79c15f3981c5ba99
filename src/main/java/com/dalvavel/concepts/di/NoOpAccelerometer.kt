/*
 * An Accelerometer whose register and unregister do nothing, so listeners passed to it never
 * receive sensor events.
 */
package com.dalvavel.concepts.di

import android.hardware.SensorEventListener
import com.dalvavel.concepts.sensors.Accelerometer
import javax.inject.Inject

class NoOpAccelerometer @Inject constructor() : Accelerometer {
    override fun register(sensorAccelerometer: SensorEventListener) = Unit

    override fun unregister(sensorAccelerometer: SensorEventListener) = Unit
}
