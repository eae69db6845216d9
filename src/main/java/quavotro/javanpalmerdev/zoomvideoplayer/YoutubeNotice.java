/*
 * Shows a static notice screen that closes itself when Dismiss is called with the clicked view.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class YoutubeNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_notice);
    }

    public void Dismiss(View v) {
        finish();
    }
}
