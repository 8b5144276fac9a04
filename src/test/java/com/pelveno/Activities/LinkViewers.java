/*
 * Test helper that registers a fake activity viewing one URI scheme with Robolectric's package
 * manager. After onlyFor("market"), for example, a market: link resolves, while an http: link
 * fails as it would on a device with no handler.
 */
package com.pelveno.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Makes links of one scheme the only ones an installed app views; others are not found. */
class LinkViewers {
    static void onlyFor(String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName("com.example." + scheme, "com.example." + scheme + ".View");
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(viewer, filter);
        // Without this, Robolectric records every start whether or not anything resolves it, so no
        // fallback path would ever run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }
}
