/*
 * Checks that tapping commit on TestActivity, with the jump flag cleared beforehand, stores the
 * flag as true and finishes the screen with RESULT_OK.
 */
package com.dradador.gzpolice.ui.grzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.prefs.SharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void commitStoresJumpFlagAndClosesWithOk() {
        // Starting from false makes the true read after the tap a real change rather than a
        // leftover value.
        SharePrefManager.setJump(false);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.findViewById(R.id.btn_commit).performClick();

        assertTrue(SharePrefManager.isJump());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
