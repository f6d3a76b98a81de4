/*
 * Readies the Robolectric environment for every test. It fixes the device's secure ANDROID_ID and
 * gives ShadowMediaPlayer a duration for each raw sound, so the app's MediaPlayer can prepare
 * them.
 */
package com.ellenix.shalam;

import android.app.Application;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The host's and the device's part of a start under Robolectric (see the README). */
final class Host {
    static final String DEVICE_ID = "5a1e0c3f9b2d4e71";

    private Host() {
    }

    /**
     * Gives the device its id and registers every R.raw sound as host media. The background music
     * loops, and Robolectric's MediaPlayer doubles its pending events on every loop, so the music
     * gets an hour's length and never loops within a test.
     */
    static Application prepare() throws IllegalAccessException {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Reads each R.raw constant by reflection. The field name picks the length, and the int
        // value builds the android.resource URI, whose package must match the app's.
        for (Field f : R.raw.class.getFields()) {
            // MediaInfo takes the duration and the preparation delay in ms: 3_600_000 is one hour
            // for music, 1000 is one second for effects, and 0 means no delay.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.ellenix.shalam/" + f.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(f.getName().startsWith("music") ? 3_600_000 : 1000, 0));
        }
        return app;
    }
}
