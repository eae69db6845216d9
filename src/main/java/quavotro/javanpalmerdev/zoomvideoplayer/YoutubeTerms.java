/*
 * Shows the terms screen; on Accept it stores the acceptance flag that YoutubeMenu checks, then
 * opens that menu.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class YoutubeTerms extends AppCompatActivity {

    /**
     * Always true here, so Accept stores true.
     */
    boolean Accepted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_terms);
    }

    public void Accept(View v) {
        SharedPreferences prefs = getSharedPreferences("YoutubeTerms", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Same preferences file and key that YoutubeMenu reads at start.
        edit.putBoolean("Status", Accepted);
        edit.apply(); //asynchronous save
        edit.commit();//synchronous save
        startActivity(new Intent(this, YoutubeMenu.class));
        finish(); //finish this after adding the preference terms status
    }
}
