/*
 * Robolectric tests of the writers' list and a writer's novels list, both fed by the bundled
 * novels.json: three writers, with Alpha holding three novels and Gamma two. NovelActivity is
 * always reached by tapping a writer row, because the chosen writer travels through StaticClass
 * rather than the intent. Store links are checked against the schemes LinkViewers makes
 * resolvable.
 */
package com.pelveno.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreNovelsTest {

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(AppCompatActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.lv);
        // A null convertView makes the adapter build a new row with its own click listener.
        return lv.getAdapter().getView(position, null, lv);
    }

    private int count(AppCompatActivity activity) {
        return ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount();
    }

    /**
     * setText fires the activity's TextWatcher synchronously, so the list is filtered when this
     * returns.
     */
    private void search(AppCompatActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(query);
    }

    /** Opens the writers' list as the home screen does, and the novels of the writer at position. */
    private NovelActivity openWriter(int position) {
        NovelWriterActivity writers = Robolectric.buildActivity(NovelWriterActivity.class).setup().get();
        // Clicking the row runs the adapter's listener, which sets StaticClass.novels and starts
        // NovelActivity.
        row(writers, position).performClick();
        Intent intent = shadowOf(writers).getNextStartedActivity();
        assertEquals(NovelActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent builds NovelActivity, but the writer itself comes from the static
        // field the click set.
        return Robolectric.buildActivity(NovelActivity.class, intent).setup().get();
    }

    @Test
    public void listsWritersWithTheirCountsAndSearchesThem() {
        NovelWriterActivity activity = Robolectric.buildActivity(NovelWriterActivity.class).setup().get();
        assertEquals(3, count(activity));
        assertEquals("Writer Alpha", text(row(activity, 0), R.id.tvItemWriter));
        assertEquals("3", text(row(activity, 0), R.id.tvNovelsCount));
        // The counter is found through the decor view because it sits outside the list rows.
        assertEquals("3 Results Found", text(activity.getWindow().getDecorView(), R.id.tvResultsFound));

        // Typed with a capital B. The query is lowercased and so matches "writer beta".
        search(activity, "Beta");
        assertEquals(1, count(activity));
        assertEquals("Writer Beta", text(row(activity, 0), R.id.tvItemWriter));
        assertEquals("1 Result found", text(activity.getWindow().getDecorView(), R.id.tvResultsFound));

        search(activity, "nobody");
        assertEquals(0, count(activity));
        assertEquals("No Results Found", text(activity.getWindow().getDecorView(), R.id.tvResultsFound));

        // An empty query matches every name and brings back all three writers.
        search(activity, "");
        assertEquals(3, count(activity));
    }

    @Test
    public void aWritersNovelsAreListedAndSearchedWithHighlight() {
        NovelActivity activity = openWriter(2);
        // The action bar title is the writer's name followed by " Novels List".
        assertEquals("Writer Gamma Novels List", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, count(activity));
        assertEquals("Gamma Novel One", text(row(activity, 0), R.id.tvNovelName));
        // The link text is the https store page built from the novel's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.novels.gamma.one", text(row(activity, 0), R.id.tvNovelLink));

        // An upper-case query still matches "Two". The yellow highlight span covers the name's own
        // casing, not the query's.
        search(activity, "TWO");
        assertEquals(1, count(activity));
        assertEquals("1 Result found", text(activity.getWindow().getDecorView(), R.id.tvResultsFound));
        Spanned name = (Spanned) ((TextView) row(activity, 0).findViewById(R.id.tvNovelName)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(Color.YELLOW, spans[0].getForegroundColor());
        assertEquals("Two", name.subSequence(name.getSpanStart(spans[0]), name.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void aNovelOpensInTheStoreApp() {
        NovelActivity activity = openWriter(0);
        row(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Without LinkViewers, starts are not checked for a handler, so the market: intent aimed
        // at the store app's package is what gets recorded.
        assertEquals("market://details?id=com.example.novels.alpha.two", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void aNovelOpensItsStorePageWithoutAStoreApp() {
        // Only https links resolve, so the market: start fails and the store page is opened
        // instead.
        LinkViewers.onlyFor("https");
        NovelActivity activity = openWriter(0);
        row(activity, 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.novels.alpha.two", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
