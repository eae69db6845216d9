/*
 * Checks the terms gate in front of YoutubeMenu, then each menu row. Shared preferences persist
 * within the test, so the three steps must run in this order: the menu finishes and starts
 * YoutubeTerms, accepting the terms stores true and returns to the menu, and a new menu then stays
 * open. nextStarted takes the next started intent and asserts its target class.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeMenuTest {

    static Intent nextStarted(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // start in order. If nothing was started, getComponent throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    // the activity's lone button (its layout has no ids)
    static void clickContent(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void termsGateThenMenuRowsOpenTheirScreens() {
        YoutubeMenu gated = Robolectric.setupActivity(YoutubeMenu.class);
        assertTrue(gated.isFinishing());
        nextStarted(gated, YoutubeTerms.class);

        YoutubeTerms terms = Robolectric.setupActivity(YoutubeTerms.class);
        clickContent(terms);
        // Reading with a default of false means an absent key counts as not accepted.
        assertTrue(terms.getSharedPreferences("YoutubeTerms", Context.MODE_PRIVATE).getBoolean("Status", false));
        assertTrue(terms.isFinishing());
        nextStarted(terms, YoutubeMenu.class);

        YoutubeMenu menu = Robolectric.setupActivity(YoutubeMenu.class);
        // This instance reads the stored true and so stays open.
        assertFalse(menu.isFinishing());
        ListView rows = (ListView) menu.findViewById(R.id.optionsListView);
        String[] names = {"Online Videos", "Watch Later", "History"};
        Class<?>[] screens = {OnlineVideoSearch.class, WatchLaterFolders.class, MostRecentActivity.class};
        // getChildCount counts only laid-out rows, so all three must be on screen.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.picker_textView)).getText().toString());
            rows.performItemClick(rows.getChildAt(i), i, 0);
            // Each row must start its own screen, checked before the next row is clicked.
            nextStarted(menu, screens[i]);
        }
    }
}
