/*
 * Implements Accelerometer with the platform sensor service, fetched once when the object is
 * built.
 */
package com.dalvavel.concepts.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Passes the listener to the device's accelerometer through SensorManager.
 */
class DeviceAccelerometer(context: Context) : Accelerometer {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override fun register(sensorAccelerometer: SensorEventListener) {
        // Delivers events at SENSOR_DELAY_UI, the rate meant for user-interface updates.
        sensorManager.registerListener(
            sensorAccelerometer,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun unregister(sensorAccelerometer: SensorEventListener) {
        // Removes the listener from every sensor it is registered with, not only the
        // accelerometer.
        sensorManager.unregisterListener(sensorAccelerometer)
    }
}
