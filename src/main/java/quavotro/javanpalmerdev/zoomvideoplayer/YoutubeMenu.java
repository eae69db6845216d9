/*
 * Shows a three-entry menu for the online video screens once the terms are accepted, and opens the
 * matching screen for each entry. Acceptance is read from the "Status" flag in the "YoutubeTerms"
 * preferences that YoutubeTerms writes; without it, the user is sent to that screen. A banner ad
 * is requested and becomes visible only after it loads.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class YoutubeMenu extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_menu);
        SharedPreferences prefs = getSharedPreferences("YoutubeTerms", Context.MODE_PRIVATE);
        // finish() does not return, so the ad and list setup below still run for this instance
        // before it closes.
        if (!prefs.getBoolean("Status", false)) { //if not accepted, terminate view and show terms
            finish();
            startActivity(new Intent(this, YoutubeTerms.class));
        }


        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Fabric.with(this, new Crashlytics());
        // Visibility is set to VISIBLE only once an ad loads; a failed load leaves the view as the
        // layout set it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        listView = findViewById(R.id.optionsListView);
        listView.setAdapter(new OptionsAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the entry order in OptionsAdapter: 0 is online search, 1 the
                // watch-later folders and 2 history, so reordering the entries there means
                // changing these cases too.
                switch (position) {
                    case 0:
                        startActivity(new Intent(YoutubeMenu.this, OnlineVideoSearch.class));
                        break;
                    case 1:
                        startActivity(new Intent(YoutubeMenu.this, WatchLaterFolders.class));
                        break;
                    case 2:
                        startActivity(new Intent(YoutubeMenu.this, MostRecentActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fixed list of three labels, each with an icon chosen by its position.
     */
    class OptionsAdapter extends BaseAdapter {

        ArrayList<String> Options_Menu_Entries = new ArrayList<>();

        OptionsAdapter() {
            Options_Menu_Entries.add("Online Videos");
            Options_Menu_Entries.add("Watch Later");
            Options_Menu_Entries.add("History");
        }

        @Override
        public int getCount() {
            return Options_Menu_Entries.size();
        }

        @Override
        public Object getItem(int position) {
            return Options_Menu_Entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler above uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and convertView is not reused.
            View rowview = inflater.inflate(R.layout.youtube_menu_row, null, false);
            ImageView img = rowview.findViewById(R.id.picker_imageView);
            if (position == 0) img.setBackgroundResource(R.drawable.online_vid);
            if (position == 1) img.setBackgroundResource(R.drawable.fav);
            if (position == 2) img.setBackgroundResource(R.drawable.clock_history);
            TextView tv = rowview.findViewById(R.id.picker_textView);
            tv.setText(Options_Menu_Entries.get(position));
            return rowview;
        }
    }

}
