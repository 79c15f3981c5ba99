package com.dalvavel.concepts.di

import com.dalvavel.concepts.sensors.Accelerometer
import dagger.Binds
import dagger.Module

/**
 * Hilt Module for sensor related dependencies.
 */
@Module
abstract class SensorModule {

    /**
     * This binding has no scope, so each Accelerometer injection can get a new NoOpAccelerometer.
     */
    @Binds
    abstract fun bindsAccelerometer(impl: NoOpAccelerometer): Accelerometer
}
