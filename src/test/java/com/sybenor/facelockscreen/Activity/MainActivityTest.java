package com.sybenor.facelockscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sybenor.facelockscreen.Model.A_Advance;
import com.sybenor.facelockscreen.R;
import com.sybenor.facelockscreen.lockservice.LockerService;
import com.sybenor.facelockscreen.lockservice.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private String nextStarted(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** J2: the box stores SERVICE_ON and starts or stops LockerService. */
    @Test
    public void serviceBoxTurnsLockServiceOnAndOff() {
        ShadowApplication shadowApp = shadowOf(app);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.chk_on_off).performClick();
        assertEquals(1, prefs.getInt("SERVICE_ON", 0));
        assertEquals(LockerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("Service Start.", ShadowToast.getTextOfLatestToast());

        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.chk_on_off).performClick();
        assertEquals(0, prefs.getInt("SERVICE_ON", 1));
        assertEquals(LockerService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals("Service Stop.", ShadowToast.getTextOfLatestToast());
    }

    /** J5: Advance, Lock Now and the lock icon open their screens; back arrow and back key finish. */
    @Test
    public void buttonsOpenScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(A_Advance.class.getName(), nextStarted(activity, R.id.r_advance));
        assertEquals(MainFragmentActivity.class.getName(), nextStarted(activity, R.id.r_lock_now));
        assertEquals(MainFragmentActivity.class.getName(), nextStarted(activity, R.id.lock));
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
