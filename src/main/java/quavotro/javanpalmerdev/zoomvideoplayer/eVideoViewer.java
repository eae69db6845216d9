/*
 * Shows one saved list of videos. The intent's serialListFile extra names a file holding a
 * serialized ArrayList of eVideo, and the file name without ".ser" becomes the screen title. Each
 * row shows the thumbnail, title and duration, and tapping a row opens OnlineVideoSearch with that
 * video's link. eVideoList is filled once in onCreate before the adapter is set, and the adapter
 * reads that list directly.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class eVideoViewer extends AppCompatActivity {

    ArrayList<eVideo> eVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evideo_viewer);

        File serialListFile = new File(getIntent().getStringExtra("serialListFile"));
        // The title comes from the file name: "music.ser" shows as "music".
        setTitle(serialListFile.getName().replace(".ser", ""));
        try (FileInputStream fis = new FileInputStream(serialListFile);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            eVideoList.addAll((ArrayList<eVideo>) ois.readObject());
            ois.close();
        } catch (Exception e) {
            // If opening or reading the file fails, the exception is printed and the list stays
            // empty, so the screen shows no rows.
            e.printStackTrace();
        }

        ListView listView = findViewById(R.id.eVideoListView);
        listView.setAdapter(new eVideoAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes eVideoList directly, since the adapter counts and reads
                // that same list.
                startActivity(new Intent(eVideoViewer.this, OnlineVideoSearch.class)
                        .putExtra("eVideo_link", eVideoList.get(position).getVlink()));
            }
        });
    }

    class eVideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return eVideoList.size();
        }

        @Override
        public Object getItem(int position) {
            return eVideoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent for layout parameters but not attached, because the
            // ListView adds the row itself.
            View row = inflater.inflate(R.layout.picker_row, parent, false);
            eVideo video = eVideoList.get(position);
            ((ImageView) row.findViewById(R.id.picker_imageView)).setImageBitmap(video.getThumb().getBitmap());
            ((TextView) row.findViewById(R.id.picker_textView)).setText(video.getVtitle());
            ((TextView) row.findViewById(R.id.duration_View)).setText(video.getVduration());
            return row;
        }
    }
}
