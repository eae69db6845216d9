/*
 * Checks OnlineVideoSearch under Robolectric against a local HTTP server that answers
 * /get_video_info with whatever text the test puts in answer. The youtube.base.url system property
 * carries that server's address, and AsyncTask work goes to a paused executor so the test decides
 * when background extraction runs. The tests cover the first URL for each way of opening the
 * screen, the search box, the quality chooser and the player intent it leads to, and back
 * navigation. They also cover the screen-off notice, the messages for a bad link and an unknown
 * page, closing on failed extraction, and a destroyed activity leaving nothing scheduled.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineVideoSearchTest {

    static final String WATCH = "https://m.youtube.com/watch?v=abc123";
    HttpServer server;
    /**
     * Body the server returns; while it is empty the handler replies 404 with no body.
     */
    String answer = "";
    /**
     * AsyncTasks queue here and run only when runAll is called, on the test thread.
     */
    PausedExecutorService executor = new PausedExecutorService();

    // YouTube's get_video_info, answering with the test's text (404 when empty)
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get_video_info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer.getBytes("UTF-8");
                // A length of -1 tells HttpServer that no body follows, which fits the 404 case;
                // otherwise the exact byte count is sent.
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("youtube.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared after each test so one test's port is never left set for the next.
        System.clearProperty("youtube.base.url");
    }

    static String format(int itag, String url) throws IOException {
        return URLEncoder.encode("itag=" + itag + "&url=" + URLEncoder.encode(url, "UTF-8"), "UTF-8");
    }

    static OnlineVideoSearch open(Intent intent) {
        return Robolectric.buildActivity(OnlineVideoSearch.class, intent).setup().get();
    }

    static WebView web(OnlineVideoSearch activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }

    // the user is on the page and taps the zoom button; the extraction runs to its end
    void zoom(OnlineVideoSearch activity, String page) {
        // Loading the page first gives the activity a current URL for the zoom button to work on.
        web(activity).loadUrl(page);
        activity.findViewById(R.id.zoomPush).performClick();
        // runAll performs the background part, then idling the main looper delivers its result on
        // the UI thread.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesSearchesAndZoomsIntoChosenQuality() throws IOException {
        OnlineVideoSearch activity = open(new Intent(RuntimeEnvironment.getApplication(), OnlineVideoSearch.class));
        // Opened with no extras, the page starts at the YouTube home page.
        assertEquals("https://www.youtube.com", web(activity).getUrl());
        assertEquals(WATCH, web(open(new Intent().putExtra("eVideo_link", WATCH))).getUrl());
        assertEquals(WATCH, web(open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, WATCH))).getUrl());
        ((EditText) activity.findViewById(R.id.editText)).setText("cats");
        ((ViewGroup) activity.findViewById(R.id.editText).getParent()).getChildAt(1).performClick();
        // The search button is the second child of the edit box's parent, and the typed query
        // becomes a results URL.
        assertEquals("https://www.youtube.com/results?search_query=cats", web(activity).getUrl());

        // Three muxed formats and one audio format are offered. Only 18 and 22 appear as video
        // buttons, with 18 first and marked recommended, and the itag 140 entry shows as an audio
        // button.
        answer = "title=Cats&url_encoded_fmt_stream_map=" + format(18, "http://s/360.mp4") + ","
                + format(17, "http://s/144.3gp") + "," + format(22, "http://s/720.mp4")
                + "&adaptive_fmts=" + format(140, "http://s/a.m4a");
        zoom(activity, WATCH);
        ViewGroup chooser = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.download_option_parent);
        // Reaches the button row through the dialog's layout: the chooser's second child, then
        // that child's first child.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.getChildAt(1)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            texts.add(((Button) buttons.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("360p (recommended)", "720p", "Audio 128 kbit/s"), texts);
        // Button 1 is 720p, so the player receives the itag 22 URL along with the title and the
        // watch link.
        buttons.getChildAt(1).performClick();
        Intent player = YoutubeMenuTest.nextStarted(activity, OnlineVideoZoomer.class);
        assertEquals("http://s/720.mp4", player.getStringExtra("video_URL"));
        assertEquals("Cats", player.getStringExtra("video_title"));
        assertEquals(WATCH, player.getStringExtra("video_url_youtube"));

        // With two history entries, back moves to the previous page instead of closing the
        // activity.
        shadowOf(web(activity)).pushEntryToHistory("https://www.youtube.com");
        shadowOf(web(activity)).pushEntryToHistory(WATCH);
        activity.onBackPressed();
        assertEquals("https://www.youtube.com", web(activity).getOriginalUrl());
        assertFalse(activity.isFinishing());

        // the screen goes off: a notice, which Dismiss closes
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        // Advances the main looper 5 ms so scheduled work runs while the power manager reports the
        // screen off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        YoutubeMenuTest.nextStarted(activity, YoutubeNotice.class);
        YoutubeNotice notice = Robolectric.setupActivity(YoutubeNotice.class);
        YoutubeMenuTest.clickContent(notice);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void saysInvalidLinkUnidentifiedPageAndClosesOnFailedExtraction() {
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "look at this"));
        // A shared text that is not a link gives the Invalid URL toast.
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());

        OnlineVideoSearch activity = open(new Intent());
        zoom(activity, "https://m.youtube.com/results?search_query=cats");
        // A results page is not a watch page, so the unknown-page toast appears and the activity
        // stays open.
        assertEquals("Unable to Identify URL.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // answer is still empty here, so the server replies 404, and the failed extraction
        // finishes the activity.
        zoom(activity, WATCH);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedSearchStopsWatchingTheScreen() {
        Robolectric.buildActivity(OnlineVideoSearch.class, new Intent()).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // A next scheduled time of zero means no delayed task is left on the main looper after
        // destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
