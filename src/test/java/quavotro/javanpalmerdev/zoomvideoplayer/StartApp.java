/*
 * Builds MainActivity under Robolectric and prints its title and its content view tree depth
 * first, two spaces of indent per level, with the text of each TextView quoted. It then prints the
 * permissions the activity last requested, if it requested any.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start, not a test: Robolectric starts the launcher and this prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        // This is null when the activity requested no permission, and then the line is skipped.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            System.out.println("asks for: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
    }

    private static void print(View view, String indent) {
        // Buttons and EditTexts subclass TextView, so their text is printed too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            // Recurses into each child with two more spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
