/*
 * Application subclass holding the screen theme name in a public mutable static.
 */
package com.sybenor.facelockscreen.lockservice;

import android.app.Application;

public class LockApplication extends Application {

    public static String screenTheme = "rb_ios_screen";


}
