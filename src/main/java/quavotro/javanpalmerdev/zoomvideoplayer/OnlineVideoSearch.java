/*
 * Hosts a WebView for browsing YouTube and turns the current watch page into a list of playable
 * stream choices. The floating button calls showYoutubeVideoQualityChooser, which checks the page
 * URL and calls getYoutubeDownloadUrl. That method builds a scroll list inside the dialog prepared
 * in onCreate and starts a ZoomYoutubeExtractor, whose completion callback adds one button per
 * kept stream through addButtonToMainLayout. Each button opens OnlineVideoZoomer with the stream
 * URL, title and page URL. onCreate must run first because it creates mainLayout and
 * downloadListDialog, which every later step reuses. A self-reposting handler watches the screen
 * state and reloads a search once each time the screen goes off.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

public class OnlineVideoSearch extends AppCompatActivity {

    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private ProgressBar mainProgressBar;
    private MediaPlayer mp;
    EditText editText;
    WebView webview;
    ZoomYoutubeExtractor youtubeExtractor;
    private LinearLayout mainLayout;
    LinearLayout linearLayout;
    ScrollView scrollView;
    FloatingActionButton zoomPush;
    /**
     * Written by downloadVideo's callback with the first stream URL that is not null; being
     * static, it is shared by every instance of this activity.
     */
    public static String filepath;
    private static final int ITAG_FOR_AUDIO = 140;
    private static String youtubeLink;
    YouTubeExtractor uTube;
    boolean pausing = false;
    String path;
    boolean newPageLoaded = false;
    int currentURL;
    /**
     * Latch for the screen-off reload: the polling runnable sets it back to true whenever the
     * screen is seen on, and clears it after one reload.
     */
    boolean justThisOnce = true;
    /**
     * Set by onPause and cleared by onResume; the polling runnable skips its work while this is
     * true but keeps rescheduling.
     */
    boolean paused = false;
    Handler handler;
    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread that constructs the activity.
     */
    Handler handler2 = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes the WebView through a reflective lookup; any lookup or invocation failure is
            // swallowed, and the page is left in whatever state it was in.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webview, (Object[]) null);

        } catch (ClassNotFoundException cnfe) {

        } catch (NoSuchMethodException nsme) {

        } catch (InvocationTargetException ite) {

        } catch (IllegalAccessException iae) {

        }
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Pauses the WebView the same reflective way, with every failure swallowed.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webview, (Object[]) null);

        } catch(ClassNotFoundException cnfe) {

        } catch(NoSuchMethodException nsme) {

        } catch(InvocationTargetException ite) {

        } catch (IllegalAccessException iae) {

        }
        paused = true;
    }

    /**
     * Reads back a list written by saveSerializeFile. The list is filled only if readObject
     * succeeds, so on any failure (missing file, corrupt stream, unknown class) the result is an
     * empty list rather than null. The cast is unchecked: element types are only checked when
     * callers use them.
     */
    public ArrayList<eVideo> convertToObject(File file) {

        // Deserialization
        ArrayList<eVideo> newArray = new ArrayList<>();

        // Reading the object from a file
        try (FileInputStream file1 = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(file1)) {

            // Method for deserialization of object
            newArray.addAll((ArrayList<eVideo>) in.readObject());

            in.close();

        } catch (Exception ex) {
            Log.i("testAAA_OVZoomer", ex.toString());
            ex.printStackTrace();
        }

        return newArray;
    }

    /**
     * Writes the whole list as one serialized object; FileOutputStream without append truncates,
     * so the file holds only this list afterwards. Failures are logged and not rethrown, so the
     * caller cannot tell whether the write succeeded.
     */
    public void saveSerializeFile(ArrayList<eVideo> newArray, File file) {
        // Use a FileOutputStream to send data to a file
        // Use an ObjectOutputStream to send an object
        // across the output stream
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {

            oos.writeObject(newArray);

            oos.close();
        } catch (FileNotFoundException e) {
            Log.i("Player222", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i("Player222", e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video_search);

        editText = findViewById(R.id.editText);
        zoomPush = findViewById(R.id.zoomPush);
        webview = findViewById(R.id.webView);
        mainProgressBar = findViewById(R.id.mainProgressBar);

        zoomPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showYoutubeVideoQualityChooser(v);

            }
        });

        // Runs on the handler's thread every 1 ms and reposts itself; onDestroy removes it.
        handler2.postDelayed(new Runnable() {
            public void run() {

                if (!paused) {

                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

                    boolean isScreenOn = powerManager.isScreenOn();
                    if (isScreenOn) {

                        justThisOnce = true;
                        Log.i("justThisOnce", "Passed!");

                    } else {

                        // Example: screen on sets the latch to true; the first tick after the
                        // screen goes off loads the search and opens YoutubeNotice, then clears
                        // the latch. Later ticks do nothing until the screen is seen on again.
                        if (justThisOnce) {

                            Log.i("LoadUrl", "Passed!");

                            justThisOnce = false;
                            // Uri.encode escapes the typed text for the query string, so "cat
                            // videos" becomes "cat%20videos".
                            webview.loadUrl("https://www.youtube.com/results?search_query=" + Uri.encode(editText.getText().toString()));

                            Intent notice = new Intent(OnlineVideoSearch.this, YoutubeNotice.class);

                            startActivity(notice);

                        }
                    }

                }

                // Rescheduled outside the paused check, so the loop keeps running while paused and
                // only its work is skipped.
                handler2.postDelayed(this, 1);
            }
        }, 1);


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("UrlOverride", url);

                super.shouldOverrideUrlLoading(view, url);

                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false;



            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                    newPageLoaded = true;
                    Log.d("iTest", "newPageLoaded");

                // The same two watch-link patterns are accepted by showYoutubeVideoQualityChooser,
                // so the shake marks a page that the floating button can send.
                if (webview.getOriginalUrl() != null && (webview.getOriginalUrl().contains("m.youtube.com/watch?v=") || webview.getOriginalUrl().contains("://youtu.be/"))) {

                    zoomPush.startAnimation(AnimationUtils.loadAnimation(OnlineVideoSearch.this, R.anim.shake));

                }

            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view1, int newProgress) {
                super.onProgressChanged(view1, newProgress);

                // The first progress event only swaps in this inner client and does not touch the
                // bar; every later event goes to the inner client.
                view1.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        // Shows the bar when a new load reports progress while it is hidden, and
                        // hides it at 100.
                        if (newProgress < 100 && mainProgressBar.getVisibility() == ProgressBar.GONE) {
                            mainProgressBar.setVisibility(ProgressBar.VISIBLE);
                        }
                        mainProgressBar.setProgress(newProgress);

                        if (newProgress == 100) {
                            mainProgressBar.setVisibility(ProgressBar.GONE);
                        }

                    }
                });

            }

        });
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setDefaultFontSize(18);

        // A link passed in the eVideo_link extra is loaded instead of the YouTube home page.
        if (getIntent().hasExtra("eVideo_link")) {

            String link = getIntent().getExtras().getString("eVideo_link");
            webview.loadUrl(link);

        } else {

            webview.loadUrl("https://www.youtube.com");

        }



        // Runs after the load above, so a shared watch link replaces that page; other shared text
        // only raises a toast and leaves the earlier page loading.
        try {

            String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);

            if (link != null) {

                if (link.contains("m.youtube.com/watch?v=") || link.contains("://youtu.be/")) {

                    webview.loadUrl(link);

                } else {

                    Toast.makeText(OnlineVideoSearch.this, "Invalid URL", Toast.LENGTH_LONG).show();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The dialog and its content layout are built once; showYoutubeVideoQualityChooser clears
        // and refills mainLayout, and addButtonToMainLayout shows the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineVideoSearch.this);
        View downloads = LayoutInflater.from(OnlineVideoSearch.this).inflate(R.layout.download_options, null, false);
        builder.setView(downloads);

        mainLayout = downloads.findViewById(R.id.download_option_parent);

        downloadListDialog = builder.create();

    }

    /**
     * Loads the results page for the typed text, then hides the soft keyboard if a view has focus.
     */
    public void search(View v) {

        webview.loadUrl("https://www.youtube.com/results?search_query=" + Uri.encode(editText.getText().toString()));

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    AlertDialog downloadListDialog;
    /**
     * Each call adds a new ScrollView to mainLayout and repoints linearLayout at it, so buttons
     * from the extraction started here land in the newest list. Extraction runs asynchronously,
     * and the extractor's constructor shows its own progress dialog.
     */
    private void getYoutubeDownloadUrl(String youtubeLink) {

        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        scrollView = new ScrollView(this);

        mainLayout.addView(scrollView);

        scrollView.addView(linearLayout);

        youtubeExtractor = new ZoomYoutubeExtractor(this);
        youtubeExtractor.extract(youtubeLink, true, true);
    }

    private void addButtonToMainLayout(final String videoTitle, final YtFile ytfile) {

        // Called once per kept stream; showing an already visible dialog leaves it open.
        downloadListDialog.show();

        // Example: a height of 720 in a DASH container gives "720p" plus the no-sound text; a
        // height of -1 with a 128 audio bitrate gives the audio-only text plus "128 kbit/s".
        String btnText = (ytfile.getFormat().getHeight() == -1) ? getString(R.string.audio_only) + ytfile.getFormat().getAudioBitrate() + " kbit/s" :
                ytfile.getFormat().getHeight() + "p";
        btnText += (ytfile.getFormat().isDashContainer()) ? getString(R.string.txt_no_sound) : "";

        // Any label containing "360", such as "360p", gets the recommended suffix.
        if (btnText.contains("360")) {
            btnText += getString(R.string.recommended);
        }

        String noSound = getString(R.string.txt_no_sound);

        // Audio-only labels have the no-sound text removed, since a DASH audio stream would
        // otherwise carry it.
        if (btnText.contains(getString(R.string.audio_only))) {

            Log.i("Sound1?", "Passed");

            Log.i("txt_no_sound1", noSound);

            btnText = btnText.replace(noSound, "");

        }

        final Button downloadButton = new Button(this);
        downloadButton.setText(btnText);


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filename;
                if (videoTitle.length() > 55) {
                    filename = videoTitle.substring(0, 55) + "." + ytfile.getFormat().getExt();
                } else {
                    filename = videoTitle + "." + ytfile.getFormat().getExt();
                }
                filename = filename.replaceAll("\\\\|>|<|\"|\\||\\*|\\?|%|:|#|/", "");

                // Hands OnlineVideoZoomer the direct stream URL, the title and the current page
                // URL.
                Intent startVideoZoomerForOnline = new Intent(OnlineVideoSearch.this, OnlineVideoZoomer.class).putExtra("video_URL", ytfile.getUrl());
                // Every occurrence of "mp4" is removed from the title, wherever it appears.
                startVideoZoomerForOnline.putExtra("video_title", videoTitle.replaceAll("mp4", ""));
                startVideoZoomerForOnline.putExtra("video_url_youtube", webview.getUrl());
                startActivity(startVideoZoomerForOnline);

            }
        });

        linearLayout.addView(downloadButton);

    }

    /**
     * Treats the edit text as the link to extract and stores one stream URL in the static
     * filepath, without showing anything.
     */
    public void downloadVideo(final View vv) {

        String ytlink = editText.getText().toString();

        YouTubeExtractor mExtractor = new YouTubeExtractor(getApplicationContext()) {

            @Override
            public void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                if (sparseArray != null) {
                    // SparseArray keeps its keys in ascending order, so this takes the lowest itag
                    // whose URL is not null.
                    for (int i = 0, itag; i < sparseArray.size(); i++) {

                        itag = sparseArray.keyAt(i);

                        YtFile ytFile = sparseArray.get(itag);


                        filepath = sparseArray.get(itag).getUrl();

                        if (filepath != null) {
                            break;
                        }

                    }

                }
            }

        };

        mExtractor.extract(ytlink, true, true);

    }

    /**
     * Creating an instance immediately shows a cancellable indeterminate dialog, so constructing
     * it also starts the visible progress.
     */
    class ZoomYoutubeExtractor extends YouTubeExtractor {

        final AlertDialog progressDialog;
        public ZoomYoutubeExtractor(Context con) {
            super(con);

            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineVideoSearch.this);
            builder.setMessage(R.string.sendeing_zoom_message);
            builder.setCancelable(true);
            builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // progressDialog is assigned further down, but this listener only reads it at
                    // click time, by which point the dialog exists.
                    progressDialog.dismiss();
                }
            });

            ProgressBar progressBar = new ProgressBar(OnlineVideoSearch.this);
            progressBar.setIndeterminate(true);

            progressDialog = builder.create();
            progressDialog.setView(progressBar);
            progressDialog.show();

        }

        @Override
        protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {

            // The wait dialog is closed first, whatever the outcome.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null result closes the whole activity, not just the dialog.
            if (ytFiles == null) {
                OnlineVideoSearch.this.finish();
                return;
            }

            for (int i = 0; i < ytFiles.size(); i++) {

                int itag = ytFiles.keyAt(i);
                YtFile ytFile = ytFiles.get(itag);

                try {

                    int height = ytFile.getFormat().getHeight();
                    // Keeps audio-only streams (height -1) and heights of at least 360: 240 is
                    // skipped, 360 and 720 are kept.
                    if (height == -1 || height >= 360) {

                        addButtonToMainLayout(vMeta.getTitle(), ytFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    public void showYoutubeVideoQualityChooser(View view) {

        // Clears the buttons from any earlier run before a new extraction fills the dialog again.
        mainLayout.removeAllViewsInLayout();

        TextView textView = new TextView(this);
        textView.setText(R.string.txt_choose_quality);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.RED);
        mainLayout.addView(textView);

        // On API 23 and above the original URL of the page is checked; below that, the current URL
        // is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (webview.getOriginalUrl() != null) {

                if (webview.getOriginalUrl().contains("m.youtube.com/watch?v=") || webview.getOriginalUrl().contains("://youtu.be/")) {

                    getYoutubeDownloadUrl(webview.getOriginalUrl());

                } else {

                    Toast.makeText(OnlineVideoSearch.this, "Unable to Identify URL.", Toast.LENGTH_LONG).show();

                    // When the page is not a watch page, falls back to a watch link shared into
                    // this activity, if there is one.
                    try {

                        String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);

                        if (link != null) {

                            if (link.contains("m.youtube.com/watch?v=") || link.contains("://youtu.be/")) {

                                webview.loadUrl(link);

                            } else {

                                Toast.makeText(OnlineVideoSearch.this, "Invalid URL", Toast.LENGTH_LONG).show();

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                Toast.makeText(OnlineVideoSearch.this, "Unable to Identify URL.", Toast.LENGTH_LONG).show();
                // With no page URL at all, loads a fixed default search.
                webview.loadUrl("https://www.youtube.com/results?search_query=android tutorial videos");

            }

        } else {

            if (webview.getUrl() != null) {

                if (webview.getUrl().contains("m.youtube.com/watch?v=") || webview.getUrl().contains("://youtu.be/")) {

                    getYoutubeDownloadUrl(webview.getUrl());

                } else {

                    Toast.makeText(OnlineVideoSearch.this, "Unable to Identify URL.", Toast.LENGTH_LONG).show();

                    try {

                        String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);

                        if (link != null) {

                            if (link.contains("m.youtube.com/watch?v=") || link.contains("://youtu.be/")) {

                                webview.loadUrl(link);

                            } else {

                                Toast.makeText(OnlineVideoSearch.this, "Invalid URL", Toast.LENGTH_LONG).show();

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                Toast.makeText(OnlineVideoSearch.this, "Unable to Identify URL.", Toast.LENGTH_LONG).show();
                webview.loadUrl("https://www.youtube.com/results?search_query=android tutorial videos");

            }

        }

    }

    /**
     * Downloads the URL passed as the first execute argument into the external storage root under
     * the given title, showing a percentage in a wait dialog.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        AlertDialog progressDialog;
        TextView percentageView;

        String title;
        DownloadFileFromURL(String videoTitle) {
            title = videoTitle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");

            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineVideoSearch.this);
            View download = LayoutInflater.from(OnlineVideoSearch.this).inflate(R.layout.dialog_wait, null, false);
            builder.setView(download);

            progressDialog = builder.create();
            progressDialog.show();

            percentageView = download.findViewById(R.id.percentageView);

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                String SDCARD = Environment.getExternalStorageDirectory().toString();

                System.out.println("Downloading");
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // DOWNLOADING FROM URL
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // WRITING INPUT STREAM TO SD CARD //
                output = new FileOutputStream(SDCARD + "/"
                        + title);

                byte data[] = new byte[1024];

                long total = 0;
                int perc;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // The percentage is only computed when the server reports a length; example:
                    // 500,000 of 2,000,000 bytes gives 25 and publishes "25%".
                    if (lenghtOfFile <= 0) continue; // no length known: no percentage to show
                    perc = (int) (total * 100 / lenghtOfFile);
                    Log.i("percent", String.valueOf(lenghtOfFile));

                    publishProgress((perc + "%"));
                }

                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.toString());
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

            super.onProgressUpdate(progress);
            // updating progress bar value
            percentageView.setText(progress[0]);

        }

        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("Downloaded");
            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineVideoSearch.this);
            builder.setMessage("Finished");
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                }
            });

            progressDialog.dismiss();

            // Replaces the wait dialog with a "Finished" dialog; the Done button dismisses
            // whichever dialog progressDialog refers to when it is clicked, which is this one.
            progressDialog = builder.create();
            progressDialog.show();

        }

    }

    @Override
    public void onBackPressed() {

        // Back first steps through the WebView history, and the activity closes only when there is
        // none left.
        if(webview.canGoBack()){

            webview.goBack();

            Toast.makeText(OnlineVideoSearch.this, "Long Press Close!", Toast.LENGTH_SHORT).show();

        } else {
            finish();
        }

    }

    long firstTouchTime;
    long finalTouchTime;

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

            // Records when back was pressed, so onKeyUp can measure how long it was held.
            firstTouchTime = Calendar.getInstance().getTimeInMillis();

        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {

        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {

            finalTouchTime = Calendar.getInstance().getTimeInMillis();

            long difference = finalTouchTime - firstTouchTime;

            // A hold longer than 300 ms closes the activity; example: down at 1000 ms and up at
            // 1450 ms gives 450, which finishes.
            if (difference > 300) {

                finish();

            }

        }

        return super.onKeyUp(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the polling runnable; without this it would keep reposting itself after the
        // activity is gone.
        handler2.removeCallbacksAndMessages(null);
    }

    
}
