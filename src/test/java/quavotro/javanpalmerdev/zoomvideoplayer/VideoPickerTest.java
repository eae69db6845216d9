/*
 * Tests VideoPicker, which receives folder_list and folder_path extras. videoAt registers each
 * path's duration, size and one frame with ShadowMediaMetadataRetriever. AsyncTask work goes to a
 * PausedExecutorService, so background work runs only at runAll, and idling the main looper then
 * delivers the results. The first test checks row order, detail text, cache files, thumbnail, the
 * start of PlayerActivity and the search menu. The second checks that a missing list gives a toast
 * and finishes the activity.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    // a 320x240 video of 1:05, with a frame at its middle for the thumbnail
    static void videoAt(String path) {
        DataSource video = DataSource.toDataSource(path);
        // Metadata is registered as strings, the type MediaMetadataRetriever.extractMetadata
        // returns.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The frame time is in microseconds: 32500000 µs is 32.5 s, half of the 65000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(video, 32500000L, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
    }

    static String text(ListView list, int row, int id) {
        // getChildAt returns only laid-out rows, so this works only after setup and idle have laid
        // the list out.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsFolderWithDetailsAndOpensPlayerAndSearch() {
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTasks now queue on the executor instead of running, so nothing loads until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        videoAt("/sdcard/Movies/B.mp4");
        videoAt("/sdcard/Movies/a.mp4");
        Intent intent = new Intent()
                .putExtra("folder_list", new ArrayList<>(Arrays.asList("/sdcard/Movies/B.mp4", "/sdcard/Movies/a.mp4")))
                .putExtra("folder_path", "/sdcard/Movies");
        VideoPicker activity = Robolectric.buildActivity(VideoPicker.class, intent).setup().get();
        executor.runAll();
        // runAll ran the background work; idling the main looper delivers its results to the UI.
        shadowOf(getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.pickerView);
        assertEquals(2, list.getChildCount());
        // "a.mp4" comes before "B.mp4" although the intent lists B first. Plain String order would
        // put "B" before "a", so the order must ignore case.
        assertEquals("a.mp4", text(list, 0, R.id.picker_textView));
        assertEquals("B.mp4", text(list, 1, R.id.picker_textView));
        // The expected text is the duration from 65000 ms, then the width and height as 320X240.
        assertEquals("Duration: 00:01:05\uD83D\uDD0E320X240", text(list, 1, R.id.duration_View));
        // The cache path is the cache dir plus the video's full path. For example, B.mp4 yields
        // <cache>/sdcard/Movies/B.mp4.duration and .thumbnail.
        String cache = activity.getCacheDir() + "/sdcard/Movies/B.mp4";
        assertTrue(new File(cache + ".duration").exists());
        assertTrue(new File(cache + ".thumbnail").length() > 0);
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.picker_imageView)).getDrawable());

        // Position 1 is B.mp4 after sorting, so its full path is expected in the extra.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/Movies/B.mp4", started.getStringExtra("video_path"));

        // clickMenuItem needs the options menu, which setup() has already created.
        shadowOf(activity).clickMenuItem(R.id.app_bar_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFolderListShowsErrorAndFinishes() {
        VideoPicker activity = Robolectric.buildActivity(VideoPicker.class,
                new Intent().putExtra("folder_path", "/sdcard/Movies")).setup().get();
        // Toast text must match character for character, including the double space and the
        // newline.
        assertEquals("There was an error  loading \nthis features on this device!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
