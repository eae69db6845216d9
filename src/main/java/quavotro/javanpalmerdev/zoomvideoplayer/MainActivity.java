/*
 * Lists each folder holding a video from the device media store, with its video count, and opens
 * VideoPicker on the tapped folder with that folder's paths. Storage read permission is checked
 * first. If it is already granted, listFolders runs at once; otherwise it runs from the permission
 * callback once the user grants it. listFolders fills folderPaths and folderVideos, and the click
 * listener reads both: a row position indexes folderPaths, and that path keys folderVideos. The
 * options menu handles one item, which opens YoutubeMenu.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    ListView folderListView;
    /**
     * Folder paths in the same order as the displayed rows, so a row position picks its folder
     * directly; listFolders replaces this list on each run.
     */
    ArrayList<String> folderPaths = new ArrayList<>();
    HashMap<String, ArrayList<String>> folderVideos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        folderListView = findViewById(R.id.folderListView);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into folderPaths because the adapter rows were built
                // from it in the same order.
                String folder = folderPaths.get(position);
                startActivity(new Intent(MainActivity.this, VideoPicker.class)
                        .putStringArrayListExtra("folder_list", folderVideos.get(folder))
                        .putExtra("folder_path", folder));
            }
        });

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listFolders();
        } else {
            // Until the user answers, the list has no adapter and shows nothing; the answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because only one permission is asked for; a denial or an
        // empty result array leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listFolders();
        }
    }

    // groups every video of the media store by the folder that holds it
    private void listFolders() {
        // Cleared first so a repeated call does not add each path a second time.
        folderVideos.clear();
        for (String path : VideoPicker.getAllMedia(this)) {
            // The parent of "/sdcard/Movies/a.mp4" is "/sdcard/Movies", which becomes the map key.
            String folder = new File(path).getParent();
            if (!folderVideos.containsKey(folder)) {
                folderVideos.put(folder, new ArrayList<String>());
            }
            folderVideos.get(folder).add(path);
        }
        folderPaths = new ArrayList<>(folderVideos.keySet());
        // Sorts by the last path segment, ignoring case, so "/sdcard/DCIM" comes before
        // "/sdcard/Movies" even though the whole paths compare the other way.
        Collections.sort(folderPaths, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return new File(lhs).getName().toLowerCase().compareTo(new File(rhs).getName().toLowerCase());
            }
        });

        ArrayList<String> folderNames = new ArrayList<>();
        for (String folder : folderPaths) {
            // The row label is the folder name plus its count, for example "Movies (2)" for two
            // videos.
            folderNames.add(new File(folder).getName() + " (" + folderVideos.get(folder).size() + ")");
        }
        folderListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only youtubeMenu is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.youtubeMenu) {
            startActivity(new Intent(this, YoutubeMenu.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
