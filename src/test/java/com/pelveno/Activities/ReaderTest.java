/*
 * Robolectric tests of PDFRotateActivity, the PDF reader, and of the preferences it shares with
 * the home and bookmarks screens. Each start idles the main looper so the document load and its
 * callbacks finish before any assertion, and the bundled document must have twelve pages. Pages
 * are zero-based in current_position and in the PDFView, but one-based in everything shown: dialog
 * titles, inputs and toasts. Dialogs are reached through ShadowDialog and driven by clicking their
 * own views.
 */
package com.pelveno.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelveno.Dialogs.CustomDialog;
import com.pelveno.R;
import com.pelveno.Utils.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Page count of the bundled PDF. The range message and the last-page check are derived from
     * it.
     */
    private static final int PAGES = 12;
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private PDFRotateActivity start(Intent intent) {
        PDFRotateActivity activity = Robolectric.buildActivity(PDFRotateActivity.class, intent).setup().get();
        // Loading finishes in looper tasks. Without idling, the current page and page count would
        // not be set yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PDFRotateActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), PDFRotateActivity.class));
    }

    private PDFView pdfView(PDFRotateActivity activity) {
        return activity.findViewById(R.id.pdfView);
    }

    private String enter(CustomDialog dialog, String input) {
        EditText field = dialog.findViewById(R.id.etDialogInput);
        field.setText(input);
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // Returns the field's error text after the click, or null if none was set.
        return field.getError() == null ? null : field.getError().toString();
    }

    /** Opens the index menu and taps its item at pos; returns the item's label. */
    private String indexMenu(PDFRotateActivity activity, int pos) {
        activity.findViewById(R.id.go_to_page).performClick();
        // The index menu is a dialog, so its list is taken from the most recently shown dialog.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.dialogSlidingMenu_lv);
        View item = lv.getAdapter().getView(pos, null, lv);
        // performItemClick calls the list's item listener with this position. The label was read
        // from a view built before the click, so it shows the state before the tap.
        lv.performItemClick(item, pos, pos);
        return ((TextView) item.findViewById(R.id.itemSlidingMenu_tv)).getText().toString();
    }

    @Test
    public void opensAtTheSavedPageAndDismissesTheWaitDialog() {
        sp.edit().putInt("current_position", 4).commit();
        PDFRotateActivity activity = start();
        assertEquals(4, pdfView(activity).getCurrentPage());
        assertEquals(PAGES, pdfView(activity).getPageCount());
        // The first dialog shown is the wait dialog, which must be dismissed once loading ends.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void pageTurnsAreSavedAndTheIndexButtonHidesOnTheLastPage() {
        // Position 11 is the last of 12 pages, where the index button is hidden.
        sp.edit().putInt("current_position", PAGES - 1).commit();
        PDFRotateActivity activity = start();
        View goToPage = activity.findViewById(R.id.go_to_page);
        assertEquals(View.GONE, goToPage.getVisibility());

        // A page change is saved to current_position at once, and the button shows again on any
        // page but the last.
        pdfView(activity).jumpTo(3, true);
        assertEquals(3, sp.getInt("current_position", -1));
        assertEquals(View.VISIBLE, goToPage.getVisibility());
    }

    @Test
    public void goToPageRejectsBadInputAndJumpsToAValidPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFRotateActivity.class);
        intent.putExtra("go_to_page_number", true);
        PDFRotateActivity activity = start(intent);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title gives the one-based range, 1 to 12.
        assertEquals("Go To Page Number(1 to 12)", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());

        // Empty input gets a shorter message than out-of-range input, and a non-number such as
        // "abc" gets the range message. The dialog stays open after each.
        assertEquals("Invalid Page Number", enter(dialog, ""));
        String range = "Invalid Page Number, Page Number should be between 1 to " + PAGES;
        assertEquals(range, enter(dialog, "0"));
        assertEquals(range, enter(dialog, String.valueOf(PAGES + 1)));
        assertEquals(range, enter(dialog, "abc"));
        assertTrue(dialog.isShowing());

        // Entering 7 jumps to zero-based page 6, saves it and closes the dialog.
        enter(dialog, "7");
        assertFalse(dialog.isShowing());
        assertEquals(6, pdfView(activity).getCurrentPage());
        assertEquals(6, sp.getInt("current_position", -1));
    }

    @Test
    public void indexMenuOpensGoToPageAndTogglesTheBookmark() {
        // Position 2 is the third page, so the bookmark key ends in 2 and the toast names page 3.
        sp.edit().putInt("current_position", 2).commit();
        PDFRotateActivity activity = start();

        assertEquals("Go To Page Number", indexMenu(activity, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);

        // Adding a bookmark also stores pages_count, the value BookmarksTest seeds before listing
        // bookmarks.
        assertEquals("Add To Bookmarks", indexMenu(activity, 1));
        assertTrue(sp.getBoolean("*IS*FAVOURITE*2", false));
        assertEquals(PAGES, sp.getInt("pages_count", 0));
        assertEquals("Page 3 added to bookmarks successfully.", ShadowToast.getTextOfLatestToast());

        // The same menu item now reads Remove, and a second tap clears the flag.
        assertEquals("Remove From Bookmarks", indexMenu(activity, 1));
        assertFalse(sp.getBoolean("*IS*FAVOURITE*2", true));
        assertEquals("Page 3 Removed from bookmarks successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orientationSettingIsApplied() {
        // With empty preferences the reader follows the sensor. Each start() builds a new activity
        // that reads the current flags.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, start().getRequestedOrientation());

        // Each change clears the previous choice, so exactly one orientation flag is true.
        sp.edit().putBoolean(PrefKeys.ORIENTATION_AUTO, false).putBoolean(PrefKeys.ORIENTATION_PORTRAIT, true).commit();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, start().getRequestedOrientation());

        sp.edit().putBoolean(PrefKeys.ORIENTATION_PORTRAIT, false).putBoolean(PrefKeys.ORIENTATION_LANDSCAPE, true).commit();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, start().getRequestedOrientation());
    }

    @Test
    public void pageTurnAdCheckRunsAgainAfterTheReaderReturnsFromTheBackground() {
        ActivityController<PDFRotateActivity> controller = Robolectric.buildActivity(PDFRotateActivity.class).setup();
        // Runs a full stop-and-restart cycle. isActivityStopped must be false again after resume,
        // which the page-turn ad check depends on.
        controller.pause().stop().restart().start().resume();
        assertFalse(controller.get().isActivityStopped);
    }
}
