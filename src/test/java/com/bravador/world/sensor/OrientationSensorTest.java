/*
 * Drives an OrientationSensor through Robolectric's shadow SensorManager. A fake orientation
 * sensor is registered, the listener collects every reported azimuth into a list, and five samples
 * are pushed in order to check which of them reach the listener.
 */
package com.bravador.world.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {

    @Test
    public void reportsOnlyTurnsOfMoreThanOneDegreeFromThePreviousSample() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // addSensor makes this fake sensor the one the SensorManager hands out for
        // TYPE_ORIENTATION.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(manager).addSensor(sensor);
        List<Float> reported = new ArrayList<>();
        OrientationSensor orientation = new OrientationSensor(context);
        orientation.setOnOrientationListener(reported::add);
        orientation.start();

        for (float azimuth : new float[]{0.5f, 1.2f, 5f, 5.5f, 359f}) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{azimuth, 0, 0}).build());
        }
        // The steps between samples are 0.7, 3.8, 0.5 and 353.5 degrees, so only 5 and 359 are
        // expected, and the first sample, 0.5, is not.
        assertEquals(Arrays.asList(5f, 359f), reported);
    }
}
