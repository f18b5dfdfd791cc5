/*
 * Robolectric tests of SplashActivity. They cover the storage permission request and its settings
 * dialog, loading gallery photos by folder once access is granted, and the three buttons that open
 * the slideshow, template and creations screens, showing a loaded fullscreen ad first. They also
 * cover the rating dialog that back shows, with its stars, submit, later and close actions and the
 * preferences those write. The splash field builds a fresh activity for each test, and some tests
 * build another to see what a later visit does.
 */
package com.happy.birthday.movie.maker.birthdaysong.slideshow.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import com.video.slideshow.Activity.CreationActivity;
import com.video.slideshow.Activity.SLideAlbum;
import com.video.slideshow.MyApplication;
import com.video.status.activity.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import admanager.FullscreenAd;
import ads.AdDisplayCallback;
import app.rating.RatingStore;
import app.rating.SplashLoadCallback;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Built when the field is set up, so each test starts with an activity that has already asked
     * for storage, which answerPermission checks.
     */
    private SplashActivity splash = visit();

    private static SplashActivity visit() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void answerPermission(int result) {
        assertEquals(SplashActivity.STORAGE[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request starts an activity, which is taken off the queue here so later
        // checks see only what the app itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        splash.onRequestPermissionsResult(1, SplashActivity.STORAGE, new int[]{result});
    }

    private Intent clicked(int id) {
        splash.findViewById(id).performClick();
        // Each call takes the next started intent off the queue, so the next call sees the one
        // after it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void refusedPermissionOffersTheSettings() {
        answerPermission(PackageManager.PERMISSION_DENIED);
        // A refusal keeps the buttons hidden and shows settingsDialog.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splashButtons).getVisibility());
        splash.settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // The positive button opens this app's details page in the system settings, using a
        // package URI built from its package name, and closes the dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", splash.getPackageName(), null), settings.getData());
        assertFalse(splash.settingsDialog.isShowing());

        // A second refusal shows the dialog again, and its negative button only closes it,
        // starting nothing.
        answerPermission(PackageManager.PERMISSION_DENIED);
        splash.settingsDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.settingsDialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // allowed in the app's settings, then back to the app
        shadowOf(splash.getApplication()).grantPermissions(SplashActivity.STORAGE);
        // onRestart checks the permission again, so a grant made outside the app shows the
        // buttons.
        splash.onRestart();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashButtons).getVisibility());
    }

    @Test
    public void grantedLoadsTheAlbumsAndTheButtonsOpenTheScreensAfterALoadedAd() {
        // A media provider is registered under the "media" authority so the photo row inserted
        // next is what the activity's query finds.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/Party/a.jpg");
        splash.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.loadedAd);

        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashButtons).getVisibility());
        // Granting loads photos grouped by folder: the path /sdcard/DCIM/Party/a.jpg is listed
        // under Party, the name of its parent folder.
        assertEquals("/sdcard/DCIM/Party/a.jpg", MyApplication.instance.getFolderPhotos("Party").get(0).path);

        final boolean[] shown = {false};
        FullscreenAd ad = new FullscreenAd();
        new SplashLoadCallback(splash).onAdLoaded(ad);
        // The display callback that SplashLoadCallback put on the ad is kept, and a wrapper
        // records the show while handing dismissal on to it.
        final AdDisplayCallback splashCallback = ad.displayCallback;
        ad.setDisplayCallback(new AdDisplayCallback() {
            @Override
            public void onAdShown() {
                shown[0] = true;
            }

            @Override
            public void onAdDismissed() {
                splashCallback.onAdDismissed();
            }
        });
        // The slideshow button shows the loaded ad and starts the album screen, and afterwards
        // loadedAd is null.
        assertEquals(SLideAlbum.class.getName(), clicked(R.id.splashSlideshow).getComponent().getClassName());
        assertTrue(shown[0]);
        assertNull(splash.loadedAd);
        assertEquals(StatusActivity.class.getName(), clicked(R.id.splashTemplates).getComponent().getClassName());
        assertEquals(CreationActivity.class.getName(), clicked(R.id.splashCreations).getComponent().getClassName());
    }

    /**
     * Empties the looper and any started activity, then presses back. While a rating is still
     * wanted, back shows the rating dialog instead of finishing.
     */
    private Dialog rateDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(splash).getNextStartedActivity();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        return ShadowDialog.getLatestDialog();
    }

    private static void star(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private SharedPreferences prefs() {
        return splash.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE);
    }

    @Test
    public void starsLightUpToTheChoiceAndHighRatingsOpenTheStore() {
        Dialog dialog = rateDialog();
        View submit = dialog.findViewById(R.id.rateSubmit);
        View feedback = dialog.findViewById(R.id.rateFeedback);
        // Submit stays disabled until a star is chosen.
        assertFalse(submit.isEnabled());

        // Choosing star 3 lights stars 1 to 3 with the active drawable and leaves 4 and 5
        // inactive.
        star(dialog, R.id.rateStar3);
        int[] stars = {R.id.rateStar1, R.id.rateStar2, R.id.rateStar3, R.id.rateStar4, R.id.rateStar5};
        for (int i = 0; i < 5; i++) {
            ImageButton button = dialog.findViewById(stars[i]);
            assertEquals(i < 3 ? R.drawable.ic_star_active : R.drawable.ic_star_deactive,
                    shadowOf(button.getDrawable()).getCreatedFromResId());
        }
        assertTrue(submit.isEnabled());
        // Three stars show the feedback view and four hide it, so the split between low and high
        // ratings lies between 3 and 4.
        assertEquals(View.VISIBLE, feedback.getVisibility());
        star(dialog, R.id.rateStar4);
        assertEquals(View.GONE, feedback.getVisibility());

        // Submitting four stars opens the store page for this package, closes the dialog and marks
        // the app as rated: SP_KEY_RATE_APP becomes false and the last ask time becomes -1.
        submit.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + splash.getPackageName()), store.getData());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("SP_KEY_RATE_APP", true));
        assertEquals(-1, prefs().getLong("SP_KEY_LAST_ASK_TIME", 0));

        // rated: back closes the app
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lowRatingsShowTheFeedbackMessageAndAMissingStoreAToast() {
        Dialog dialog = rateDialog();
        star(dialog, R.id.rateStar2);
        // Submitting two stars thanks the user with a toast, starts nothing and stops further
        // asking.
        dialog.findViewById(R.id.rateSubmit).performClick();
        assertEquals(splash.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(RatingStore.shouldAsk(splash));

        // Clearing the preferences and building a new activity makes the dialog appear again.
        prefs().edit().clear().commit();
        splash = visit();
        // checkActivities(true) makes starting an activity that no app can handle fail, so
        // submitting five stars ends in the toast instead of the store.
        shadowOf(splash.getApplication()).checkActivities(true);
        dialog = rateDialog();
        star(dialog, R.id.rateStar5);
        dialog.findViewById(R.id.rateSubmit).performClick();
        assertEquals(" unable to find google play app", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterResetsTheAskTimeAndCloseDismisses() {
        // A stored ask time of 5 becomes -1 when later is chosen, and asking stays on.
        prefs().edit().putLong("SP_KEY_LAST_ASK_TIME", 5).commit();
        Dialog dialog = rateDialog();
        dialog.findViewById(R.id.rateLater).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1, prefs().getLong("SP_KEY_LAST_ASK_TIME", 0));
        assertTrue(RatingStore.shouldAsk(splash));
        // shouldAsk is still true, yet back now finishes, so the dialog is offered once per visit.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        splash = visit(); // a later visit asks again
        dialog = rateDialog();
        // Close dismisses the dialog and sets the ask time to -1, as later does.
        dialog.findViewById(R.id.rateClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1, prefs().getLong("SP_KEY_LAST_ASK_TIME", 0));
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
