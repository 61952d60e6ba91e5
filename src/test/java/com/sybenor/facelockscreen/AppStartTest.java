package com.sybenor.facelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.sybenor.facelockscreen.lockservice.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher activity as the package manager resolves it (J1). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    @Test
    public void startShowsServiceOffByDefault() throws Exception {
        Activity activity = launch();
        CheckBox box = activity.findViewById(R.id.chk_on_off);
        assertFalse(box.isChecked());
        assertEquals("Service not Start.", ShadowToast.getTextOfLatestToast());
        assertEquals("5599", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("DEFAULT_PIN_CODE", null));
    }

    @Test
    public void startWithStoredServiceOnStartsLockerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SERVICE_ON", 1)
                .putString("PERSONAL_TXT", "Back soon").commit();
        Activity activity = launch();
        assertEquals("Back soon", PreferenceManager.getDefaultSharedPreferences(app).getString("PERSONAL_TXT", ""));
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_on_off)).isChecked());
        assertEquals("Service Already Start.", ShadowToast.getTextOfLatestToast());
        assertEquals(LockerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
