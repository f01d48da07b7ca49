/*
 * Wraps the orientation sensor and forwards azimuth readings to one listener. start looks up the
 * sensor service and registers at UI rate when a sensor exists, stop unregisters, and
 * onSensorChanged drops small changes. The listener is set before readings arrive, since each
 * reported reading calls it.
 */
package com.bravador.world.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {

    private OnOrientationListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    /**
     * Updated on every reading, not only reported ones, so it holds the previous sample; it starts
     * at 0.
     */
    private float lastAzimuth;

    public OrientationSensor(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // only report changes of more than one degree
            float azimuth = event.values[0];
            // The comparison is with the previous sample, not the last reported value: readings
            // 10.0, 10.6, 11.2 report only 10.0, so slow drift under one degree per sample is
            // never reported.
            if (Math.abs(azimuth - lastAzimuth) > 1) {
                listener.onOrientationChanged(azimuth);
            }
            lastAzimuth = azimuth;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float azimuth);
    }

}
