package com.sybenor.facelockscreen.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sybenor.facelockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: strings kept in the preferences file named by app_name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void storedStringIsReadBackAndMissingKeyIsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore store = SettingsStore.getInstance(app);
        store.putString("token", "abc");
        assertEquals("abc", store.getString("token"));
        assertEquals("abc", app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("token", null));
        assertEquals("", store.getString("never-written"));
    }
}
