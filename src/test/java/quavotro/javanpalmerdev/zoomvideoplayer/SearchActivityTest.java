/*
 * Seeds MediaStore through MainActivityTest.mediaStoreHolds and types into SearchActivity's field.
 * It checks that the list keeps only file names matching the text regardless of case, and that
 * tapping a row starts PlayerActivity with that file's full path.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedTextListsMatchingVideosAndOpensOne() {
        MainActivityTest.mediaStoreHolds("/sdcard/Movies/Holiday.mp4", "/sdcard/DCIM/clip.3gp", "/sdcard/Movies/old holidays.mkv");
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView found = (ListView) activity.findViewById(R.id.searchListView);

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("hOLIDAY");
        // "hOLIDAY" matches "Holiday.mp4" and "old holidays.mkv" regardless of case, but not
        // clip.3gp. The filter takes effect right after setText, with no looper idle.
        assertEquals(2, found.getCount());
        // The two names are compared as sets, so their row order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Holiday.mp4", "old holidays.mkv")),
                new HashSet<>(Arrays.asList(found.getItemAtPosition(0), found.getItemAtPosition(1))));

        found.performItemClick(null, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The expected path is rebuilt from whatever name row 1 shows. This works in either order
        // because both matches are in /sdcard/Movies.
        assertEquals("/sdcard/Movies/" + found.getItemAtPosition(1), started.getStringExtra("video_path"));
    }
}
