/*
 * Turns accelerometer readings into a coarse screen rotation and passes it to a callback.
 * startWatching registers this object for the default accelerometer at normal delay, and
 * onSensorChanged converts each event into a quarter-turn code or degrees, depending on the
 * degrees flag. Callbacks continue until stopWatching unregisters it.
 */
package com.brivivel.android.app.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class RotationWatchdog(
    context: Context,
    private val sensorUpdateListener: (Int) -> Unit,
    private val degrees: Boolean = false
) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Reads values[0] as x and values[1] as y, testing in order: x inside ±4 with y above zero
     * gives 0, with y below zero gives 2, then y inside ±4 with x positive gives 1, with x
     * negative gives 3. When both axes are at or beyond ±4, e.g. x=6, y=6, no branch matches and 0
     * is returned.
     */
    private fun getRotation(event: SensorEvent): Int {
        var rotation = 0
        if (event.values[0] < 4 && event.values[0] > -4 && event.values[1] > 0) {
            rotation = 0
        } else if (event.values[0] < 4 && event.values[0] > -4 && event.values[1] < 0) {
            rotation = 2
        } else if (event.values[1] < 4 && event.values[1] > -4 && event.values[0] > 0) {
            rotation = 1
        } else if (event.values[1] < 4 && event.values[1] > -4 && event.values[0] < 0) {
            rotation = 3
        }
        return rotation
    }

    /**
     * Uses the same thresholds and order as getRotation, returning that code times 90; the
     * unmatched case also yields 0.
     */
    private fun getRotationDegrees(event: SensorEvent): Int {
        var rotation = 0
        if (event.values[0] < 4 && event.values[0] > -4 && event.values[1] > 0) {
            rotation = 0
        } else if (event.values[0] < 4 && event.values[0] > -4 && event.values[1] < 0) {
            rotation = 180
        } else if (event.values[1] < 4 && event.values[1] > -4 && event.values[0] > 0) {
            rotation = 90
        } else if (event.values[1] < 4 && event.values[1] > -4 && event.values[0] < 0) {
            rotation = 270
        }
        return rotation
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Every non-null event reaches the callback, even when the rotation has not changed.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            val rotation = if (degrees) {
                getRotationDegrees(event)
            } else {
                getRotation(event)
            }
            sensorUpdateListener.invoke(rotation)
        }
    }

    fun startWatching() {
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun stopWatching() {
        sensorManager.unregisterListener(this)
    }
}
