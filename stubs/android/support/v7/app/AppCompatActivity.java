// Stand-in for AppCompat's AppCompatActivity: a plain android.app.Activity with a support action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        // Never null here, unlike AppCompat, which gives null when the theme has no action bar.
        return new ActionBar(getActionBar());
    }
}
