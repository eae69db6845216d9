/*
 * Robolectric tests that drive PlayerActivity through its screen with a faked MediaPlayer and a
 * surface that records its size. videoAt registers a video for a path and a create listener that
 * stores each new MediaPlayer in the static player field, so the assertions read the same player
 * the activity built. SizedSurfaceView stores every setFixedSize call in static fields for the
 * zoom check. Each test starts the activity, clicks its views and advances the main looper with
 * idle before asserting player state, visibility and text.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    // the device's surface, keeping the size the player asks for (Robolectric's holder drops it)
    @Implements(SurfaceView.class)
    public static class SizedSurfaceView extends ShadowSurfaceView {
        /**
         * Static so the test can read them without finding the shadow instance. The zoom check
         * reads width just before changing zoom and compares against that, so values left by
         * earlier calls do not affect it.
         */
        static int width, height;
        /**
         * Only setFixedSize is overridden; every other holder call behaves as FakeSurfaceHolder
         * does.
         */
        final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public void setFixedSize(int w, int h) {
                width = w;
                height = h;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * Each MediaPlayer built replaces this value, so after the second start in the first test it
     * holds the second activity's player.
     */
    static MediaPlayer player;

    // a 640x360 video at this path
    static void videoAt(String path, ShadowMediaPlayer.MediaInfo info) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        // There is one global listener, and each call replaces it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player = mediaPlayer;
                // Gives the player a 640x360 size, the ratio the zoom assertion uses to compute
                // the height.
                ReflectionHelpers.setField(shadow, "videoWidth", 640);
                ReflectionHelpers.setField(shadow, "videoHeight", 360);
            }
        });
    }

    static PlayerActivity start(Intent intent) {
        // setup() runs create, start, resume and makes the activity visible, so playback begun in
        // those callbacks is already under way when this returns.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    static void idle(int millis) {
        // Advances the paused main looper's clock and runs the tasks due in that span. The seeks
        // below need this before their position can be read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    @Config(shadows = SizedSurfaceView.class)
    public void playsWithControlsZoomLockAndSpeedDialog() {
        // MediaInfo(65000, 0) is a 65000 ms video with no preparation delay. 65000 ms is 1 min 5
        // s, hence "00:01:05".
        videoAt("/sdcard/Movies/a.mp4", new ShadowMediaPlayer.MediaInfo(65000, 0));
        PlayerActivity activity = start(new Intent().putExtra("video_path", "/sdcard/Movies/a.mp4"));
        assertTrue(player.isPlaying());
        assertEquals("00:01:05", text(activity.findViewById(R.id.rightDuration)));

        View pauseAndPlay = activity.findViewById(R.id.pauseAndPlay);
        View pauseView = activity.findViewById(R.id.pauseView);
        // The player is paused first so its position stays fixed and the seek arithmetic is exact.
        // For example, from position 0 a forward seek gives 30000 and a backward seek returns to
        // 0.
        pauseAndPlay.performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, pauseView.getVisibility());
        int position = player.getCurrentPosition();
        // Children are picked by index: child 2 seeks forward 30000 ms and child 0 seeks back the
        // same amount.
        ViewGroup controls = (ViewGroup) activity.findViewById(R.id.controls_Parent);
        controls.getChildAt(2).performClick();
        idle(1);
        assertEquals(position + 30000, player.getCurrentPosition());
        controls.getChildAt(0).performClick();
        idle(1);
        assertEquals(position, player.getCurrentPosition());
        pauseAndPlay.performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, pauseView.getVisibility());

        // Setting progress 320 should widen the surface by 320 and keep the 640:360 ratio. For
        // example, a width of 1080 becomes 1400, and the height becomes 1400*360/640 = 787 after
        // integer division.
        int width = SizedSurfaceView.width;
        ((SeekBar) activity.findViewById(R.id.zoomSlide)).setProgress(320);
        assertEquals(width + 320, SizedSurfaceView.width);
        assertEquals((width + 320) * 360 / 640, SizedSurfaceView.height);

        View controlContainer = activity.findViewById(R.id.controlContainer);
        View unlock = activity.findViewById(R.id.unlockButton);
        // Locking hides the control container and shows the unlock button; unlocking reverses
        // both.
        activity.findViewById(R.id.lockButton).performClick();
        assertEquals(View.GONE, controlContainer.getVisibility());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        assertEquals(View.VISIBLE, controlContainer.getVisibility());
        assertEquals(View.GONE, unlock.getVisibility());

        // The dialog values start at 1.0 and move in steps of 0.1, clamped to 0.5..1.5. One click
        // gives 1.1 and 0.9; nine more would reach 2.0 and 0.0 but stop at 1.5 and 0.5. Fifteen
        // opposite clicks stop at 0.5 and 1.5.
        activity.findViewById(R.id.localsettBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sp_faster_btn).performClick();
        dialog.findViewById(R.id.p_low_btn).performClick();
        assertEquals("1.1", text(dialog.findViewById(R.id.displayView1)));
        assertEquals("0.9", text(dialog.findViewById(R.id.displayView2)));
        click(dialog.findViewById(R.id.sp_faster_btn), 9);
        click(dialog.findViewById(R.id.p_low_btn), 9);
        assertEquals("1.5", text(dialog.findViewById(R.id.displayView1)));
        assertEquals("0.5", text(dialog.findViewById(R.id.displayView2)));
        click(dialog.findViewById(R.id.sp_slow_btn), 15);
        click(dialog.findViewById(R.id.p_hign_btn), 15);
        assertEquals("0.5", text(dialog.findViewById(R.id.displayView1)));
        assertEquals("1.5", text(dialog.findViewById(R.id.displayView2)));
        // Changing these dialog values must leave playback running.
        assertTrue(player.isPlaying());

        // The second start passes a file: URI through ACTION_VIEW instead of the video_path extra.
        // The create listener swaps player to the new activity's player.
        videoAt("file:///sdcard/Movies/b.mp4", new ShadowMediaPlayer.MediaInfo(65000, 0));
        activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Movies/b.mp4")));
        assertTrue(player.isPlaying());
        assertEquals("00:01:05", text(activity.findViewById(R.id.rightDuration)));
    }

    @Test
    public void stoppedPlayerHoldsItsAutoHideUntilRestarted() {
        videoAt("/sdcard/Movies/a.mp4", new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("video_path", "/sdcard/Movies/a.mp4")).setup();
        PlayerActivity activity = controller.get();
        // stopped, the auto-hide loop sleeps; back, it runs again, once
        controller.pause().stop();
        // Nothing may count while stopped: 3000 ms pass and autoHideCount stays 0.
        activity.resetAutohide();
        idle(3000);
        assertEquals(0, activity.autoHideCount);
        controller.restart().start().resume();
        activity.resetAutohide();
        // The count of exactly 2 means a loop surviving from before the stop, running beside the
        // new one, would fail the check.
        idle(2500);
        assertEquals(2, activity.autoHideCount);
    }

    @Test
    public void unplayableFileShowsErrorOnceAndOkCloses() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(65000, 0);
        // Two errors are scheduled at the same 1 ms offset, but the test expects exactly one
        // dialog, so the second error must not add another. idle(10) moves past the offset.
        broken.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        broken.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        videoAt("/sdcard/Movies/broken.mp4", broken);
        PlayerActivity activity = start(new Intent().putExtra("video_path", "/sdcard/Movies/broken.mp4"));
        idle(10);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_error_message), shadowOf(alert).getMessage());
        // Pressing the positive button, then idling one tick, must finish the activity.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(activity.isFinishing());
    }
}
