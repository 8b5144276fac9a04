/*
 * Robolectric tests of MainActivity, the home screen. Its three radio groups load from and save to
 * the default SharedPreferences, its entries start other activities, and its dialogs are answered
 * by clicking their buttons. A second MainActivity built in the same test shows what a later
 * launch reads back. The store links depend on which URI schemes LinkViewers makes resolvable.
 * getNextStartedActivity removes the intent it returns, so each click is checked on its own.
 */
package com.pelveno.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelveno.R;
import com.pelveno.Utils.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean checked(MainActivity activity, int id) {
        // Reads the checked state from the view, as onCreate left it after restoring the
        // preferences.
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, and the caller's getComponent() then fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicking an AlertDialog button can post work to the main looper, and idle() runs it before
     * the caller asserts.
     */
    private void clickOk(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshInstallShowsAutoVerticalDay() {
        MainActivity activity = start();
        // With empty preferences each group shows its first choice: auto orientation, vertical
        // reading and day mode.
        assertTrue(checked(activity, R.id.cbAuto));
        assertTrue(checked(activity, R.id.cbVertical));
        assertTrue(checked(activity, R.id.cbDayMode));
    }

    @Test
    public void settingsAreSavedAndShownOnTheNextStart() {
        MainActivity activity = start();
        // Each click saves at once, with no separate save step.
        activity.findViewById(R.id.cbPortrait).performClick();
        activity.findViewById(R.id.cbHorizantal).performClick();
        activity.findViewById(R.id.cbNightMode).performClick();

        assertTrue(sp.getBoolean(PrefKeys.ORIENTATION_PORTRAIT, false));
        // Each default passed here is the opposite of the expected value, so a key that was never
        // written fails instead of passing on its default.
        assertFalse(sp.getBoolean(PrefKeys.ORIENTATION_AUTO, true));
        assertFalse(sp.getBoolean(PrefKeys.ORIENTATION_LANDSCAPE, true));
        assertFalse(sp.getBoolean(PrefKeys.READING_Mode_Vertical, true));
        assertTrue(sp.getBoolean("night_mode", false));

        // A second MainActivity reads the same preferences back, as the next launch would.
        MainActivity again = start();
        assertTrue(checked(again, R.id.cbPortrait));
        assertFalse(checked(again, R.id.cbAuto));
        assertTrue(checked(again, R.id.cbHorizantal));
        assertTrue(checked(again, R.id.cbNightMode));
    }

    @Test
    public void startResetsThePageAndResumeKeepsIt() {
        // Page 5 is saved first. Resume must keep it and Start must reset it to 0, so Resume is
        // clicked before Start.
        sp.edit().putInt("current_position", 5).commit();
        MainActivity activity = start();

        assertEquals(PDFRotateActivity.class.getName(), click(activity, R.id.tvResume).getComponent().getClassName());
        assertEquals(5, sp.getInt("current_position", -1));

        assertEquals(PDFRotateActivity.class.getName(), click(activity, R.id.tvStartNovel).getComponent().getClassName());
        assertEquals(0, sp.getInt("current_position", -1));

        // Go to page opens the same reader with go_to_page_number set, which makes the reader ask
        // for a page number.
        Intent goToPage = click(activity, R.id.tvGoToPage);
        assertEquals(PDFRotateActivity.class.getName(), goToPage.getComponent().getClassName());
        assertTrue(goToPage.getBooleanExtra("go_to_page_number", false));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = start();
        // ids and screens pair up by index, so a new entry needs both arrays extended in step.
        int[] ids = {R.id.tvBookmarks, R.id.tvMoreNovels, R.id.tvPrivacyPolicy, R.id.tvCopyRights, R.id.tvAboutUs};
        Class<?>[] screens = {BookmarksActivity.class, NovelWriterActivity.class, PrivacyPolicyActivity.class, CopyRightsActivity.class, AboutUsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(activity, ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void rateUsOpensTheStoreApp() {
        // Only market: links resolve, so the rate dialog's Yes opens the store app link.
        LinkViewers.onlyFor("market");
        MainActivity activity = start();
        activity.findViewById(R.id.tvRateUs).performClick();
        clickOk(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.pelveno", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsFallsBackToTheStorePageWithoutAStoreApp() {
        // With no market: handler, that start fails and the http store page is started instead.
        LinkViewers.onlyFor("http");
        MainActivity activity = start();
        activity.findViewById(R.id.tvRateUs).performClick();
        clickOk(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=com.pelveno", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksNameTheAppAndTheDeveloper() {
        MainActivity activity = start();

        // Share starts a chooser, and the text to share sits in the wrapped intent under
        // EXTRA_INTENT.
        Intent chooser = click(activity, R.id.tvShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Novel Reader"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.pelveno"));

        assertEquals("https://play.google.com/store/apps/developer?id=Pelveno", click(activity, R.id.tvAppsFromUs).getDataString());
        // Compared with the string resource itself, so changing that link needs no change here.
        assertEquals(activity.getString(R.string.like_us_url), click(activity, R.id.tvLikeUs).getDataString());

        // Feedback is a link inside the TextView's text and is read as its first URLSpan rather
        // than clicked. The mail subject carries the app name.
        Spanned feedback = (Spanned) ((TextView) activity.findViewById(R.id.tvFeedback)).getText();
        URLSpan[] links = feedback.getSpans(0, feedback.length(), URLSpan.class);
        assertEquals("mailto:feedback@novel-reader.example?subject=Feedback(Novel Reader)", links[0].getURL());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = start();
        // The first back press is answered No and must leave the activity running. Only Yes on the
        // second press finishes it.
        activity.onBackPressed();
        clickOk(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickOk(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
