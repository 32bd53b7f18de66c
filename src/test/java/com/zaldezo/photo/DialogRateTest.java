/*
 * Checks the rating prompt that back shows on the camera screen. Rate starts a market VIEW intent
 * for this package, stores the rated flag and finishes the activity, after which back on a new
 * camera screen finishes without a dialog. Exit finishes without storing the flag.
 */
package com.zaldezo.photo;

import static com.zaldezo.photo.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zaldezo.photo.dialog.DialogRate;
import com.zaldezo.photo.until.ShareUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back on the camera screen asks for a rating until the app is rated. */
@RunWith(RobolectricTestRunner.class)
public class DialogRateTest {

    /**
     * Builds a new camera screen on every call, idles until it is set up, then calls onBackPressed
     * directly.
     */
    private static MainActivity pressBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onBackPressed();
        return main;
    }

    @Test
    public void rateOpensTheStoreRemembersAndFinishes() {
        MainActivity main = pressBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRate);
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.bt_rate).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI ends with the app's package name.
        assertEquals("market://details?id=com.zaldezo.photo", store.getDataString());
        assertTrue(new ShareUntil(main).isRated());
        assertTrue(main.isFinishing());
        // The shown dialogs are counted before back is pressed on a new camera screen; the same
        // count afterwards proves that no prompt appeared once the app was rated, and that screen
        // finishes straight away.
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(pressBack().isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitFinishesWithoutRemembering() {
        MainActivity main = pressBack();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(main.isFinishing());
        // Exit leaves the rated flag unset.
        assertFalse(new ShareUntil(main).isRated());
    }
}
