package com.pelveno.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void splashShowsTheVersionAndOpensTheHomeScreenAfterTenSeconds() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("1.0.0.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        // Halfway through the ten seconds, progress must lie strictly between 0 and 100, and a
        // back press must not close the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int progress = ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress();
        assertTrue(progress > 0 && progress < 100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The remaining five seconds end the countdown: the splash finishes itself and opens the
        // home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRotatedDuringTheCountdownOpensTheHomeScreenOnce() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // recreate() destroys and rebuilds the splash halfway through. The destroyed instance's
        // countdown must not open the home screen a second time.
        controller.recreate();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        // The queue is the application's, so starts from both splash instances land in it. A null
        // second entry proves exactly one start.
        assertNull(application.getNextStartedActivity());
    }

    @Test
    public void privacyPolicyNamesTheApp() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // getLastLoadData returns the HTML handed to loadData, which is after the placeholder has
        // been replaced.
        String html = shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadData().data;
        assertTrue(html.contains("Novel Reader"));
        assertFalse(html.contains("<--application_name-->"));
    }

    @Test
    public void aboutAndCopyrightsShowTheirTexts() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.about_text), shownText(AboutUsActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.copy_rights_text), shownText(CopyRightsActivity.class));
    }

    private String shownText(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The content view's first child is the layout root, and the root's first child is the
        // text. Moving the text within the layout breaks this lookup.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }
}
