/*
 * Checks that Debug logs under the tag ICSWallpaper and respects that tag's loggable level,
 * counting entries through Robolectric's ShadowLog.
 */
package com.callatro.Dandelion;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    @Test
    public void writesOnlyLevelsTheTagAllows() {
        Debug.verbose("v");
        Debug.debug("d");
        Debug.info("i");
        Debug.warning("w");
        Debug.error("e");
        // With the default level, the test expects only info, warning and error to be recorded.
        assertEquals(3, ShadowLog.getLogsForTag("ICSWallpaper").size());

        ShadowLog.setLoggable("ICSWallpaper", Log.DEBUG);
        Debug.verbose("v");
        Debug.debug("d");
        // At DEBUG the debug call is added but verbose is still dropped, so the count rises by
        // one.
        assertEquals(4, ShadowLog.getLogsForTag("ICSWallpaper").size());
    }
}
