/*
 * Checks OnlineVideoZoomer under Robolectric, with a ShadowMediaPlayer whose stream reports a
 * 65000 ms length. Helpers build the activity from its three intent extras, advance the main
 * looper by fixed amounts, click a view and return the newest dialog, and read or compare view
 * state. The tests cover the history kept in MostRecent/recent.ser, the two value controls in the
 * settings dialog, locking, and pause and resume. They also cover saving to Watch Later folders,
 * including the naming rules for a new folder, and how the player and timed loops behave across a
 * speed change and a stop and restart.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OnlineVideoZoomerTest {

    static final String STREAM = "http://127.0.0.1/videoplayback.mp4";
    /**
     * Video links are this prefix plus the id passed to start or open, so LINK + 50 and LINK +
     * "new" are distinct entries.
     */
    static final String LINK = "https://m.youtube.com/watch?v=";

    @Before
    public void streamPlays() {
        // MediaInfo(65000, 0) gives a 65000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    static ActivityController<OnlineVideoZoomer> start(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineVideoZoomer.class)
                .putExtra("video_URL", STREAM).putExtra("video_title", title).putExtra("video_url_youtube", LINK + id);
        return Robolectric.buildActivity(OnlineVideoZoomer.class, intent).setup();
    }

    static OnlineVideoZoomer open(String id, String title) {
        OnlineVideoZoomer activity = start(id, title).get();
        // Idles 100 ms so work the activity posted during setup has run before any check.
        idle(100);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog click(View view) {
        view.performClick();
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Asserts one view is shown and the other is fully GONE, not merely invisible.
     */
    static void visible(OnlineVideoZoomer activity, int shown, int gone) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        assertEquals(View.GONE, activity.findViewById(gone).getVisibility());
    }

    @Test
    public void playsWithControlsAndKeepsHistoryNewestFirst() throws IOException {
        File recentFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MostRecent/recent.ser");
        recentFile.getParentFile().mkdirs();
        ArrayList<eVideo> history = new ArrayList<>();
        // The links end in 0 through 100, so both moving an existing link to the front and
        // dropping the last entry can be seen.
        for (int i = 0; i < 101; i++) {
            history.add(new eVideo());
            history.get(i).setVlink(LINK + i);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(recentFile));
        out.writeObject(history);
        out.close();

        OnlineVideoZoomer activity = open("50", "Fifty");
        // 65000 ms is shown as hours, minutes and seconds.
        assertEquals("00:01:05", text(activity.findViewById(R.id.rightDuration)));
        // Opening link 50, which sat at index 50, moves it to the front titled Fifty. The list
        // keeps 101 entries and index 51 still holds 51, so the rest keep their order.
        history = activity.convertToObject(recentFile);
        assertEquals(101, history.size());
        assertEquals("Fifty", history.get(0).getVtitle());
        assertEquals(LINK + 50, history.get(0).getVlink());
        // The date pattern is a four-digit year, month and day, three spaces, then a twelve-hour
        // time with AM or PM.
        assertTrue(history.get(0).getDateAndtime().matches("\\d{4}/\\d\\d/\\d\\d   \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals(LINK + 51, history.get(51).getVlink());

        // Three seconds of playback first, so the position check below can show that the speed
        // change did not restart the video.
        idle(3000);
        Dialog speed = click(activity.findViewById(R.id.settingBtn));
        // One press of sp_faster_btn and one of p_low_btn set displayView1 to 1.1 and displayView2
        // to 0.9.
        speed.findViewById(R.id.sp_faster_btn).performClick();
        speed.findViewById(R.id.p_low_btn).performClick();
        idle(100);
        assertEquals("1.1", text(speed.findViewById(R.id.displayView1)));
        assertEquals("0.9", text(speed.findViewById(R.id.displayView2)));
        long position = activity.player.getCurrentPosition();
        // After the speed change, playback continues from about 3000 ms instead of starting over.
        assertTrue(position >= 3000 && position < 3500);

        activity.findViewById(R.id.lockButton).performClick();
        // Locking hides the whole control container and shows only the unlock button; unlocking
        // reverses both.
        visible(activity, R.id.unlockButton, R.id.controlContainer);
        activity.findViewById(R.id.unlockButton).performClick();
        visible(activity, R.id.controlContainer, R.id.unlockButton);
        activity.findViewById(R.id.pauseAndPlay).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseView).getVisibility());
        // While paused, the position stays within 200 ms of where it was.
        assertEquals(position, activity.player.getCurrentPosition(), 200);
        activity.findViewById(R.id.pauseAndPlay).performClick();
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.pauseView).getVisibility());
        assertTrue(activity.player.getCurrentPosition() > position + 500);

        // Opening another link puts it first and keeps 101 entries, so link 100 drops off the end
        // and index 100 now holds 99.
        open("new", "New");
        history = activity.convertToObject(recentFile);
        assertEquals(101, history.size());
        assertEquals(LINK + "new", history.get(0).getVlink());
        assertEquals(LINK + 50, history.get(1).getVlink());
        assertEquals(LINK + 99, history.get(100).getVlink());
    }

    @Test
    public void watchLaterAddsToFolderOnceAndMakesNewFolders() {
        OnlineVideoZoomer activity = open("a", "A");
        File piles = new File(activity.getFilesDir(), "WatchLaterPiles");
        piles.mkdirs();
        File favorites = new File(piles, "favorites.ser");
        // Writes an empty favorites file so the Watch Later dialog shows two rows, with favorites
        // at position 1.
        activity.saveSerializeFile(new ArrayList<eVideo>(), favorites);

        ListView folders = (ListView) click(activity.findViewById(R.id.watchLaterBtn)).findViewById(R.id.dialogListView);
        assertEquals(2, folders.getCount());
        assertEquals("favorites", text(folders.getChildAt(1).findViewById(R.id.picker_textView)));
        // The first save writes the video with its link and its 65000 ms length formatted as
        // 00:01:05.
        folders.performItemClick(null, 1, 0);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        ArrayList<eVideo> saved = activity.convertToObject(favorites);
        assertEquals(LINK + "a", saved.get(0).getVlink());
        assertEquals("00:01:05", saved.get(0).getVduration());
        folders = (ListView) click(activity.findViewById(R.id.watchLaterBtn)).findViewById(R.id.dialogListView);
        // Saving the same link to the same folder again is refused, and the file still holds one
        // video.
        folders.performItemClick(null, 1, 0);
        assertEquals("Already Added!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.convertToObject(favorites).size());

        Dialog newFolder = click(folders.findViewById(R.id.newFolderBtn));
        EditText name = (EditText) newFolder.findViewById(R.id.editField);
        // Each name is typed one character at a time. "x" is refused and "favorites" already
        // exists. "tri/ps:" ends up as "trips" because "/" and ":" are dropped as they are typed,
        // and trips.ser then holds the video titled A.
        String[] typed = {"x", "favorites", "tri/ps:"};
        String[] toasts = {"Invalid Name", "Folder Already Exists!", "Saved!"};
        for (int i = 0; i < 3; i++) {
            name.setText("");
            for (char c : typed[i].toCharArray()) {
                name.append(String.valueOf(c));
            }
            newFolder.findViewById(R.id.saveBtn).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("trips", text(name));
        assertEquals("A", activity.convertToObject(new File(piles, "trips.ser")).get(0).getVtitle());
    }

    @Test
    public void speedChangeReleasesOldPlayerAndStopHoldsLoopsUntilReturn() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the activity creates so the first one can be inspected after
        // the speed change.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                players.add(mediaPlayer);
            }
        });
        ActivityController<OnlineVideoZoomer> controller = start("a", "A");
        OnlineVideoZoomer activity = controller.get();
        idle(1000);
        click(activity.findViewById(R.id.settingBtn)).findViewById(R.id.sp_faster_btn).performClick();
        // The speed change replaced the first player, which is now released and in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // stopped, the player is released and the loops sleep; back, it waits paused where it was
        idle(1000);
        long position = activity.player.getCurrentPosition();
        controller.pause().stop();
        activity.resetAutohide();
        idle(3000);
        // After a stop, resetAutohide followed by 3 s of idling leaves autoHideCount at 0, so the
        // counting loop is idle while stopped.
        assertEquals(0, activity.autoHideCount);
        controller.restart().start().resume();
        activity.resetAutohide();
        idle(2500);
        // Back in the foreground the loop runs again: 2500 ms after a reset the count has reached
        // 2.
        assertEquals(2, activity.autoHideCount);
        ViewGroup controls = (ViewGroup) activity.findViewById(R.id.controls_Parent);
        // The third child of controls_Parent jumps 30000 ms ahead. The exact position + 30000
        // shows the player came back paused at the stopped position.
        controls.getChildAt(2).performClick();
        idle(10);
        assertEquals(position + 30000, activity.player.getCurrentPosition());
        activity.findViewById(R.id.pauseAndPlay).performClick();
        idle(1000);
        // Play resumes from there and passes position + 30500 within one second.
        assertTrue(activity.player.getCurrentPosition() > position + 30500);
    }
}
