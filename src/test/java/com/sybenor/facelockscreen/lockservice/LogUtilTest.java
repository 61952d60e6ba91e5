package com.sybenor.facelockscreen.lockservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J11: messages are logged under the app's label and returned. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void logsUnderAppLabelAndReturnsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("debug text", LogUtil.logDebug(app, "debug text"));
        assertEquals("error text", LogUtil.logError(app, "error text"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Face Detection screen lock");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("debug text", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("error text", logs.get(1).msg);
    }
}
