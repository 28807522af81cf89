/*
 * A process-wide singleton holding one listener for the default light sensor. start registers it
 * once through the application context, stop unregisters it, and the listener writes the first
 * value of each event into the volatile lux field, which getLux reads from any thread without
 * locking.
 */
package com.talnevel.xs.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 环境光传感器：start 注册监听，stop 注销；getLux 返回最近一次读数（无传感器时为 0）。
 */
public class LightSensorManager {

    private static LightSensorManager instance;

    private SensorManager sensorManager;
    /**
     * Guards against registering twice; it stays false on a device with no light sensor, so stop
     * then does nothing.
     */
    private boolean started = false;
    /**
     * Keeps its last reading after stop and is 0 until the first event arrives.
     */
    private volatile float lux = 0f;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values != null && event.values.length > 0) {
                lux = event.values[0];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private LightSensorManager() {
    }

    public static synchronized LightSensorManager getInstance() {
        if (instance == null) {
            instance = new LightSensorManager();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        if (started || context == null) {
            return;
        }
        // The application context is taken so the singleton does not hold on to an activity.
        sensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            started = true;
        }
    }

    public synchronized void stop() {
        if (!started || sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(listener);
        started = false;
    }

    public float getLux() {
        return lux;
    }
}
