package com.sybenor.facelockscreen.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;

import com.sybenor.facelockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: notification access ticks its box; vibration and sound show and store 1/0. */
@RunWith(RobolectricTestRunner.class)
public class A_AdvanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void withoutNotificationAccessBoxIsUntickedAndOpensSettings() {
        A_Advance activity = Robolectric.setupActivity(A_Advance.class);
        CheckBox notification = activity.findViewById(R.id.notification_unlock);
        assertFalse(notification.isChecked());
        notification.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withNotificationAccessBoxesShowAndStoreFlags() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        prefs.edit().putInt("SOUND_ON", 0).commit();
        A_Advance activity = Robolectric.setupActivity(A_Advance.class);
        CheckBox notification = activity.findViewById(R.id.notification_unlock);
        CheckBox vibration = activity.findViewById(R.id.vibration_chk);
        CheckBox sound = activity.findViewById(R.id.sound_chk);
        assertTrue(notification.isChecked());
        assertTrue(vibration.isChecked());
        assertFalse(sound.isChecked());

        vibration.performClick();
        assertEquals(0, prefs.getInt("VIBRATION_ON", 1));
        sound.performClick();
        assertEquals(1, prefs.getInt("SOUND_ON", 0));

        notification.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
