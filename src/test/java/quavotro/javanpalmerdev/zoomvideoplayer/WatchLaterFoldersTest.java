/*
 * Tests WatchLaterFolders over the .ser files under WatchLaterPiles in filesDir, written by
 * EVideoViewerTest.save. yes() confirms the latest alert and idles, and name() reads a row through
 * the adapter, so rows need not be laid out. The first test checks the favorites file created at
 * start, the sorted folder list, opening eVideoViewer and sharing through a chooser. The second
 * checks that delete mode marks, undoes and deletes folders, down to the empty state.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchLaterFoldersTest {

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String name(ListView list, int pos) {
        // A null convertView makes getView build a fresh row, so each call reflects the adapter's
        // current state.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.picker_textView)).getText().toString();
    }

    @Test
    public void createsFavoritesListsFoldersOpensAndSharesOne() throws Exception {
        EVideoViewerTest.save("WatchLaterPiles/Music.ser", "Song|https://youtu.be/a1", "Talk|https://youtu.be/b2");
        EVideoViewerTest.save("WatchLaterPiles/cooking.ser");
        WatchLaterFolders activity = Robolectric.setupActivity(WatchLaterFolders.class);
        // The test never saves favorites.ser, so the activity creates it on start. Its first entry
        // must have the title "Zoom Youtube Videos" and a thumbnail with a bitmap.
        File fav = new File(activity.getFilesDir(), "WatchLaterPiles/favorites.ser");
        eVideo entry = activity.convertToObject(fav).get(0);
        assertEquals("Zoom Youtube Videos", entry.getVtitle());
        assertNotNull(entry.getThumb().getBitmap());

        ListView list = (ListView) activity.findViewById(R.id.watchLaterFoldersListView);
        // The three names are ordered cooking, favorites, Music without the .ser suffix, so the
        // sort ignores case.
        assertEquals(3, list.getCount());
        assertEquals("cooking", name(list, 0));
        assertEquals("favorites", name(list, 1));
        assertEquals("Music", name(list, 2));

        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(eVideoViewer.class.getName(), started.getComponent().getClassName());
        // The extra carries the absolute path of the tapped folder's file.
        assertEquals(fav.getAbsolutePath(), started.getStringExtra("serialListFile"));

        // The long-click listener is called directly with a null view for position 2, which is
        // Music.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        yes();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Music", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Zoom Video Player (Share)"));
        // Each entry appears in the share text as its title, a newline, its URL and a newline.
        assertTrue(text.contains("Song\nhttps://youtu.be/a1\n") && text.contains("Talk\nhttps://youtu.be/b2\n"));
    }

    @Test
    public void deleteModeMarksUndoesAndDeletes() throws Exception {
        // Only music.ser is saved; favorites.ser is added at start, so row 1 is music.
        File music = EVideoViewerTest.save("WatchLaterPiles/music.ser");
        WatchLaterFolders activity = Robolectric.setupActivity(WatchLaterFolders.class);
        ListView list = (ListView) activity.findViewById(R.id.watchLaterFoldersListView);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFolders));
        // The header is the second child of the parent layout. In this test its child 0 undoes the
        // marks and its child 1 deletes the marked folders.
        ViewGroup header = (ViewGroup) ((LinearLayout) activity.findViewById(R.id.parent)).getChildAt(1);

        list.getAdapter().getView(1, null, list).findViewById(R.id.deleteRowButton).performClick();
        yes();
        TextView marked = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.picker_textView);
        // A folder marked for deletion shows its name in light gray.
        assertEquals(Color.LTGRAY, marked.getCurrentTextColor());
        header.getChildAt(0).performClick();
        marked = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.picker_textView);
        assertFalse(marked.getCurrentTextColor() == Color.LTGRAY);

        list.getAdapter().getView(1, null, list).findViewById(R.id.deleteRowButton).performClick();
        yes();
        header.getChildAt(1).performClick();
        // Deleting removes the file and drops the row, leaving only favorites.
        assertFalse(music.exists());
        assertEquals(1, list.getCount());
        assertEquals("favorites", name(list, 0));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFolders));
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteRowButton).performClick();
        yes();
        header.getChildAt(1).performClick();
        // Deleting the last folder must show "Empty!", read through MostRecentActivityTest.shown.
        assertEquals("Empty!", MostRecentActivityTest.shown(activity));
    }
}
