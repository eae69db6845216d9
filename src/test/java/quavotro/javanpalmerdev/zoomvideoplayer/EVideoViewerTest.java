/*
 * Checks eVideoViewer under Robolectric. A helper writes a serialized list of eVideo objects into
 * app storage, and the activity is started with that file's path. The test then reads the row
 * count and one row's title, duration and thumbnail, clicks that row and inspects the intent it
 * started. Other tests reuse the save helper to build files in the same format.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EVideoViewerTest {

    // writes the videos as the app does: a serialized ArrayList<eVideo>, each "title|link"
    static File save(String path, String... videos) throws Exception {
        ArrayList<eVideo> list = new ArrayList<>();
        for (String v : videos) {
            eVideo e = new eVideo();
            e.setVtitle(v.split("\\|")[0]);
            e.setVlink(v.split("\\|")[1]);
            e.setVduration("01:02");
            e.setDateAndtime("2018-05-01 10:00");
            // A 4 by 3 bitmap lets the test later confirm, by its width, that the thumbnail
            // survived the PNG round trip.
            e.getThumb().serializeBitmap(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
            list.add(e);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        // Creates folders such as WatchLaterPiles before writing, because FileOutputStream does
        // not create missing directories.
        file.getParentFile().mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(list);
        out.close();
        return file;
    }

    @Test
    public void listsTheFolderAndOpensAVideo() throws Exception {
        File file = save("WatchLaterPiles/music.ser", "Song|https://youtu.be/a1", "Talk|https://youtu.be/b2");
        eVideoViewer activity = Robolectric.buildActivity(eVideoViewer.class,
                new Intent().putExtra("serialListFile", file.getAbsolutePath())).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.eVideoListView);
        assertEquals(2, list.getCount());
        // Builds the second row straight from the adapter, so the check does not depend on the
        // list having laid out its children.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Talk", ((TextView) row.findViewById(R.id.picker_textView)).getText().toString());
        assertEquals("01:02", ((TextView) row.findViewById(R.id.duration_View)).getText().toString());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.picker_imageView)).getDrawable()).getBitmap();
        assertEquals(4, thumb.getWidth());

        list.performItemClick(row, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineVideoSearch.class.getName(), started.getComponent().getClassName());
        // The link of row 1 is passed on, which shows that the click position picks the matching
        // list entry.
        assertEquals("https://youtu.be/b2", started.getStringExtra("eVideo_link"));
    }
}
