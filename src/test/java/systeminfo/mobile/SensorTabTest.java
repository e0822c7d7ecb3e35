/*
 * Checks the SENSOR tab with two sensors added to the SensorManager shadow before the activity
 * starts. The header must count them, and the list must show one row per sensor, named in the
 * order they were added.
 */
package systeminfo.mobile;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorTabTest {

    @Test
    public void listsOneRowPerSensorAndTheirCount() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // ShadowSensor creates Sensor objects, which have no public constructor; setName supplies
        // the text the rows show.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("BMI160 Accelerometer");
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("TMD4903 Light");
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(light);

        Screen screen = new Screen();
        View page = screen.open("SENSOR");

        // The count text is the number of sensors followed by "Sensors".
        assertEquals("2 Sensors", screen.text(page, R.id.tvNoOfSensor));
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rvSensor);
        assertEquals(2, rows.getChildCount());
        assertEquals("BMI160 Accelerometer", screen.text(rows.getChildAt(0), R.id.tvSensor));
        assertEquals("TMD4903 Light", screen.text(rows.getChildAt(1), R.id.tvSensor));
    }
}
