/*
 * Acts on the broadcasts it is registered for, following the SERVICE_ON setting: 1 opens the lock
 * activity and starts LockerService, 0 stops the service, and any other value does nothing.
 */
package com.sybenor.facelockscreen.lockservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LockBoot extends BroadcastReceiver {
    SharedPreferences prefs;
    int serviceState;

    @Override
    public void onReceive(Context context, Intent arg1) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        serviceState = prefs.getInt("SERVICE_ON", 0);
        if (serviceState == 1) {
            Intent i = new Intent(context, MainFragmentActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context,
            // which has no task of its own.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(i);
            Intent intent = new Intent(context, LockerService.class);
            context.startService(intent);
        } else if (serviceState == 0) {
            Intent intent = new Intent(context, LockerService.class);
            context.stopService(intent);
        }
    }
}
