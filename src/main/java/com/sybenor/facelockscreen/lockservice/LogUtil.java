/*
 * Logs debug and error messages tagged with the app's label and returns the message, so one call
 * can both log the text and pass it on.
 */
package com.sybenor.facelockscreen.lockservice;

import android.content.Context;
import android.util.Log;

public class LogUtil
{
    public static String getAppName(Context context)
    {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static String logDebug(Context context, String msg)
    {
        Log.d(getAppName(context), msg);
        return msg;
    }

    public static String logError(Context context, String msg)
    {
        Log.e(getAppName(context), msg);
        return msg;
    }

}
