package com.sybenor.facelockscreen.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J3: while LockerService runs, screen-off opens the lock screen in a new task. */
    @Test
    public void screenOffOpensLockScreenWhileServiceRuns() {
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        screenOff();
        Intent lock = shadowApp.getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        service.destroy();
        screenOff();
        assertNull(shadowApp.getNextStartedActivity());
    }

    /** J4: after boot, the stored SERVICE_ON decides whether the lock comes back. */
    @Test
    public void bootRestoresStoredServiceState() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SERVICE_ON", 1).commit();
        new LockBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainFragmentActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(LockerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SERVICE_ON", 0).commit();
        new LockBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockerService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStartedActivity());
    }
}
