/*
 * Checks MostRecentActivity against a history file at MostRecent/recent.ser, written with
 * EVideoViewerTest.save. The first test checks that each row shows its title, link and saved date,
 * that a tap opens OnlineVideoSearch on the link, and that a confirmed long press starts an
 * ACTION_SEND chooser. The second test covers the empty state and the clear-history menu item,
 * whose dialog keeps the file on No and deletes it on Yes. The shown helper reads the first child
 * of the content view, where the empty message is expected.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MostRecentActivityTest {

    static String shown(Activity activity) {
        // Assumes the first child of the content root is a TextView, as it is when only the empty
        // message is displayed.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void listsHistoryOpensAndSharesAVideo() throws Exception {
        EVideoViewerTest.save("MostRecent/recent.ser", "Song|https://youtu.be/a1", "Talk|https://youtu.be/b2");
        MostRecentActivity activity = Robolectric.setupActivity(MostRecentActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.recentListView);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Talk", ((TextView) row.findViewById(R.id.picker_textView)).getText().toString());
        assertEquals("https://youtu.be/b2", ((TextView) row.findViewById(R.id.link_view)).getText().toString());
        assertEquals("2018-05-01 10:00", ((TextView) row.findViewById(R.id.dateTimeView)).getText().toString());

        list.performItemClick(row, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineVideoSearch.class.getName(), started.getComponent().getClassName());
        assertEquals("https://youtu.be/b2", started.getStringExtra("eVideo_link"));

        // The long press is on position 0 while passing row 1's view, so the share carries Song's
        // title and link; this shows the position, not the view, picks the entry.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        WatchLaterFoldersTest.yes();
        // The started intent is a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Song", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://youtu.be/a1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearHistoryKeepsItOnNoAndDeletesItOnYes() throws Exception {
        // No history file has been written yet in this test, so the screen shows the empty
        // message.
        assertEquals("Empty!", shown(Robolectric.setupActivity(MostRecentActivity.class)));

        File recent = EVideoViewerTest.save("MostRecent/recent.ser", "Song|https://youtu.be/a1");
        MostRecentActivity activity = Robolectric.setupActivity(MostRecentActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.clearHistory));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so the toast from the No button is in place before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("History Preserved!", ShadowToast.getTextOfLatestToast());
        assertTrue(recent.exists());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.clearHistory));
        WatchLaterFoldersTest.yes();
        // Yes deletes the file, and the same activity switches to the empty message without being
        // restarted.
        assertFalse(recent.exists());
        assertEquals("Empty!", shown(activity));
    }
}
