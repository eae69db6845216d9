/*
 * Loads every video path from the media store once, then filters the list live as the user types,
 * showing matching file names. Tapping a match opens PlayerActivity with that video's full path.
 * foundVideos and foundNames are filled in step, so a row position indexes both. The adapter is
 * bound to foundNames itself, so search refills that list in place and then only has to notify the
 * adapter.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    ArrayList<String> allVideos;
    /**
     * Full paths parallel to foundNames; entry i in one list is the same video as entry i in the
     * other.
     */
    ArrayList<String> foundVideos = new ArrayList<>();
    ArrayList<String> foundNames = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("Search");

        allVideos = VideoPicker.getAllMedia(this);
        ListView listView = findViewById(R.id.searchListView);
        // The adapter holds this very list object, which is why search clears and refills it
        // instead of assigning a new list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, foundNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SearchActivity.this, PlayerActivity.class).putExtra("video_path", foundVideos.get(position)));
            }
        });

        EditText searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Empty text matches every name, since any string contains "", so the screen opens listing
        // all videos.
        search("");
    }

    // lists the videos whose file name holds the text, in any case
    private void search(String text) {
        foundVideos.clear();
        foundNames.clear();
        for (String path : allVideos) {
            String name = new File(path).getName();
            // The match ignores case, so typing "CAT" finds "cat_video.mp4".
            if (name.toLowerCase().contains(text.toLowerCase())) {
                foundVideos.add(path);
                foundNames.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
