/*
 * Contract for attaching and later detaching an Android sensor event listener.
 */
package com.dalvavel.concepts.sensors

import android.hardware.SensorEventListener

interface Accelerometer {
    fun register(sensorAccelerometer: SensorEventListener)
    fun unregister(sensorAccelerometer: SensorEventListener)
}
