/*
 * Checks the folder screen end to end under Robolectric. A ContentProvider registered under the
 * "media" authority answers the media store query with paths the test sets. The activity starts
 * without storage permission, so the test confirms that a request was made and the list is empty.
 * It then grants the permission and calls the callback, checks the folder names, order and counts,
 * and clicks one folder to check the VideoPicker intent it starts.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // the device's media store, answering with the videos a test gives it
    public static class MediaProvider extends ContentProvider {
        /**
         * The paths the next query returns. The field is static so the test can set it before
         * Robolectric creates the provider.
         */
        static String[] videos = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one DATA column per row, whatever projection, selection or order is asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns.DATA});
            for (String video : videos) {
                cursor.addRow(new Object[]{video});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void mediaStoreHolds(String... videos) {
        MediaProvider.videos = videos;
        // Registers under the "media" authority, the authority of MediaStore content URIs, so
        // queries on those URIs reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void asksForStorageThenListsFoldersAndOpensOne() {
        mediaStoreHolds("/sdcard/Movies/b.mp4", "/sdcard/Movies/a.mp4", "/sdcard/DCIM/clip.3gp");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView folders = (ListView) activity.findViewById(R.id.folderListView);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // No rows yet: permission was not granted at startup, so listFolders has not run.
        assertEquals(0, folders.getCount());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback is called directly with a granted result, which triggers listFolders.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, folders.getCount());
        // DCIM sorts before Movies by folder name, and Movies counts two videos.
        assertEquals("DCIM (1)", folders.getItemAtPosition(0));
        assertEquals("Movies (2)", folders.getItemAtPosition(1));

        // Position 1 is Movies. A null view is enough because the listener only uses the position.
        folders.performItemClick(null, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPicker.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/Movies", started.getStringExtra("folder_path"));
        // Compared as sets, since paths inside a folder keep query order (b before a) and are not
        // sorted.
        assertEquals(new HashSet<>(Arrays.asList("/sdcard/Movies/b.mp4", "/sdcard/Movies/a.mp4")),
                new HashSet<>(started.getStringArrayListExtra("folder_list")));
    }
}
