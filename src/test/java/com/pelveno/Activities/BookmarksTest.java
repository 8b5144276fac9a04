/*
 * Robolectric tests of BookmarksActivity, driven through the default SharedPreferences. Each test
 * seeds a page count and per-page favourite flags, opens the screen and inspects rows built
 * straight from the adapter. Pages are stored zero-based as "*IS*FAVOURITE*" plus the index and
 * shown one-based, so stored 2 appears as "Page 3". Tapping a row writes its zero-based index to
 * current_position, and then PDFRotateActivity opens.
 */
package com.pelveno.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Bookmarks pages 3 and 7 of 10 as the reader does, and opens the screen. */
    private ListView start() {
        // commit() writes synchronously, so the flags exist before setup() runs the activity.
        // Flags 2 and 6 of 10 pages become "Page 3" and "Page 7".
        sp.edit().putInt("pages_count", 10).putBoolean("*IS*FAVOURITE*2", true).putBoolean("*IS*FAVOURITE*6", true).commit();
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        return activity.findViewById(R.id.lvBookmarks);
    }

    private View row(ListView lv, int position) {
        // A null convertView makes the adapter build a fresh row, so clicks on it go through the
        // listeners getView installs.
        return lv.getAdapter().getView(position, null, lv);
    }

    private String page(ListView lv, int position) {
        return ((TextView) row(lv, position).findViewById(R.id.tvItemBookmark)).getText().toString();
    }

    private String opened(ListView lv) {
        // Each call removes the start it returns from the application's queue, so the two checks
        // below see two separate starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsBookmarkedPagesInOrderAndOpensThem() {
        ListView lv = start();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Page 3", page(lv, 0));
        assertEquals("Page 7", page(lv, 1));

        row(lv, 1).findViewById(R.id.flItemBookmark).performClick();
        assertEquals(6, sp.getInt("current_position", -1));
        assertEquals(PDFRotateActivity.class.getName(), opened(lv));

        // The text view opens the reader just as the frame does, and writes its own index.
        row(lv, 0).findViewById(R.id.tvItemBookmark).performClick();
        assertEquals(2, sp.getInt("current_position", -1));
        assertEquals(PDFRotateActivity.class.getName(), opened(lv));
    }

    @Test
    public void removingABookmarkLeavesTheOther() {
        ListView lv = start();
        // Removing the first row, index 2, leaves only index 6 in the adapter.
        row(lv, 0).findViewById(R.id.tvRemoveBookmark).performClick();
        assertEquals("Page 3 Removed from bookmarks successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Page 7", page(lv, 0));
    }

    @Test
    public void noBookmarksShowsNoRecords() {
        // Nothing is seeded here. Robolectric resets preferences between tests, so there is no
        // pages_count or flag to list.
        Robolectric.buildActivity(BookmarksActivity.class).setup();
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
    }
}
