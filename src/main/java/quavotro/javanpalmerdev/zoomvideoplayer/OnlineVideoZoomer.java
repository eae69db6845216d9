/*
 * Plays a video URL passed in the launching intent with ExoPlayer on a SurfaceView, and lets the
 * user zoom by enlarging that surface's fixed buffer size inside nested vertical and horizontal
 * scroll views. onCreate wires the controls, builds the player through play() and
 * initializePlayer(), then records the video in a serialized most-recent list. Shared fields
 * (player, width/height, speed/pitch, lastPosition, autoHideCount, locked, tap) are read and
 * written by the listeners, the lifecycle callbacks and two self-reposting Runnables: one updates
 * the position display, the other hides controls. Videos can also be added to named watch-later
 * lists, each stored as a serialized ArrayList of eVideo in its own ".ser" file.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import quavotro.javanpalmerdev.zoomvideoplayer.databinding.ActivityVideoZoomerBinding;

public class OnlineVideoZoomer extends AppCompatActivity implements SurfaceHolder.Callback, View.OnTouchListener {

    public static String filepath;
    TouchableSurfaceView mPreview;
    SurfaceHolder holder;
    ImageView watchLaterBtn;
    AppCompatImageView settingBtn;
    SeekBar zoomSlider, durationSlider;
    TouchableScrollView vScrollView;
    OuterHorizontalScrollView hScrollView;
    TouchableRelativeLayout controlContainer;
    TouchableFrameLayout mainParent, frameLayout;
    View decorView;
    ImageButton pauseAndPlay;
    TextView leftDuration, rightDuration, pauseView, displayView1, displayView2;
    Handler autoHidehandler;
    /**
     * width and height start as a 16:9 guess (1920x1080) and are replaced by the VideoListener in
     * initializePlayer; every surface resize computes surfaceHeight = surfaceWidth * height /
     * width from them, which is why each resize checks width > 0 first. autoHideCount counts the
     * seconds since the last user action and is read by autoHideControls.
     */
    int screenHeight, screenWidth, durationMax = 0, height = 1080, width = 1920, autoHideCount = 0;
    ImageView lockButton, unLockButton;
    Handler durationhandler = new Handler();
    SimpleExoPlayer player;
    /**
     * Set true in onPause and onStop and false in onResume; updateDuration checks it on every run
     * and stops reposting itself once it is true.
     */
    boolean I_AM_NOT_IN_ACTIVITY = false;
    /**
     * Set when the first interstitial is shown; onResume then restarts playback (or rebuilds the
     * player) and clears it.
     */
    private boolean pauseByAds = false;
    boolean locked = false;
    ScaleGestureDetector scaleGestureDetector, mScaleDetector;
    String ctitle, curl, path, youtubeURL, youtube_title;
    /**
     * Set on STATE_ENDED so the next play press restarts from position 0 instead of resuming at
     * the end.
     */
    private boolean completed = false;
    private ListView listView;
    /**
     * Position in ms saved by onPause; onResume and the play button seek the rebuilt player to it
     * after releasePlayer has cleared player.
     */
    private long lastPosition = 0;
    /**
     * Field of the activity, not of the player, so the interstitial is requested only on the first
     * STATE_READY even though initializePlayer runs again on every speed or pitch change.
     */
    boolean firstTime = true;
    /**
     * Filled by the background thread in initializePlayer; it stays null if frame extraction
     * fails, and the watch-later code then substitutes a bundled drawable.
     */
    Bitmap thumbnailPreview = null;
    File WatchLaterPilesDir, mostRecentDir, mostRecentSerialFile, newWatchLaterSerialFile;
    Button sp_fast_btn, sp_slow_btn, p_high_btn, p_low_btn;
    /**
     * Index of the matching entry found by hasVideoLink; it keeps its previous value when nothing
     * matches, so it is only meaningful after hasVideoLink returns true.
     */
    int vLinkPos = 0;
    /**
     * Most-recent list, newest first, loaded from and written back to recent.ser by
     * initializeRecentVideoController.
     */
    ArrayList<eVideo> recentVideoList = new ArrayList<>();
    /**
     * Speed and pitch move in 0.1 steps between these bounds and are applied only when
     * initializePlayer builds a new PlaybackParameters, so a change takes effect by rebuilding the
     * player.
     */
    float speed = 1, maxSpeed = 1.5f, minSpeed = 0.5f, pitch = 1, maxPitch = 1.5f, minPitch = 0.5f;
    PlaybackParameters mediaParams;
    AlertDialog playBckDialog;
    private android.support.v7.app.AlertDialog watchLaterDialog;
    long startTime, max_touchDuration = 300; //ms
    /**
     * Counts taps while the screen is locked; a Runnable posted 300 ms after each tap resets it,
     * so three taps must land within 300 ms of the first to toggle playback.
     */
    int tap = 0;
    Handler tapHandler = new Handler();
    private InterstitialAd mInterstitialAd;
    /**
     * Rejects any typed or pasted chunk that contains one of the listed characters (file-path
     * separators, shell symbols, newline) by returning an empty replacement; returning null keeps
     * the input as typed. Pasting "a/b" inserts nothing, while "ab" is accepted.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; source != null && i < end; i++) {
                if ("~#^|$%&*!/\\:<>\n".indexOf(source.charAt(i)) >= 0) {
                    return "";
                }
            }
            return null;
        }
    };
    SharedPreferences.Editor preferences;
    private File[] serialFiles;

    /**
     * Opens a speed/pitch dialog on API 23 and above; each button changes one value by 0.1,
     * refreshes both labels, then stops and releases the player, builds a new one through
     * initializePlayer with the new PlaybackParameters and seeks it back to the saved position.
     */
    public void showMediaSpeedController(){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.diolaog_speed_pitch,null,false);

            sp_slow_btn = view.findViewById(R.id.sp_slow_btn);
            sp_fast_btn = view.findViewById(R.id.sp_faster_btn);
            p_low_btn = view.findViewById(R.id.p_low_btn);
            p_high_btn = view.findViewById(R.id.p_hign_btn);
            displayView1 = view.findViewById(R.id.displayView1);
            displayView2 = view.findViewById(R.id.displayView2);

            // "#.#" shows at most one decimal, so 1.1f is shown as "1.1" and 1.0f as "1".
            DecimalFormat df = new DecimalFormat("#.#");
            displayView1.setText(String.valueOf(df.format(speed)));
            displayView2.setText(String.valueOf(df.format(pitch)));

            sp_slow_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound is checked before the step, so from 0.6 one more press reaches
                    // 0.5, after which the button does nothing.
                    if (speed>minSpeed){
                        speed -= 0.1f;
                        DecimalFormat df = new DecimalFormat("#.#");
                        displayView1.setText(String.valueOf(df.format(speed)));
                        displayView2.setText(String.valueOf(df.format(pitch)));

                        // The position must be read before release; the new player from
                        // initializePlayer starts at 0, and this seek brings it back to the same
                        // point.
                        long crPos = player.getCurrentPosition();
                            player.stop(true);
                            player.release();
                            initializePlayer();
                            player.seekTo(crPos);
                    }
                }
            });
            sp_fast_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (speed<maxSpeed){
                        speed += 0.1f;
                        DecimalFormat df = new DecimalFormat("#.#");
                        displayView1.setText(String.valueOf(df.format(speed)));
                        displayView2.setText(String.valueOf(df.format(pitch)));

                        long crPos = player.getCurrentPosition();
                        player.stop(true);
                        player.release();
                        initializePlayer();
                        player.seekTo(crPos);
                    }
                }
            });

            p_low_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pitch>minPitch){
                        pitch -= 0.1f;
                        DecimalFormat df = new DecimalFormat("#.#");
                        displayView1.setText(String.valueOf(df.format(speed)));
                        displayView2.setText(String.valueOf(df.format(pitch)));

                        long crPos = player.getCurrentPosition();
                        player.stop(true);
                        player.release();
                        initializePlayer();
                        player.seekTo(crPos);
                    }
                }
            });
            p_high_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pitch<maxPitch){
                        pitch += 0.1f;
                        DecimalFormat df = new DecimalFormat("#.#");
                        displayView1.setText(String.valueOf(df.format(speed)));
                        displayView2.setText(String.valueOf(df.format(pitch)));

                        long crPos = player.getCurrentPosition();
                        player.stop(true);
                        player.release();
                        initializePlayer();
                        player.seekTo(crPos);
                    }
                }
            });

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle("\uD83D\uDD0ASpeed and Pitch");
            alertDialogBuilder.setPositiveButton("Done✓", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playBckDialog.dismiss();
                }
            });

            alertDialogBuilder.setView(view);
            // Kept in a field so the positive button's handler can dismiss it.
            playBckDialog = alertDialogBuilder.create();
            playBckDialog.show();
        }else {
            // Below API 23 the dialog is never built, so speed and pitch stay at 1.
            Toast.makeText(this, "Sorry, Android 6.0 Up", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads recent.ser (an empty list if the file is absent or unreadable), moves or inserts the
     * current video at index 0 with a fresh timestamp, trims the list and writes it back. It needs
     * the "video_url_youtube" extra: hasVideoLink calls equals on it, so a missing extra throws a
     * NullPointerException.
     */
    public void initializeRecentVideoController(){
        mostRecentDir = new File(getFilesDir()+File.separator+"MostRecent");
        mostRecentDir.mkdirs();
        mostRecentSerialFile = new File(mostRecentDir.getAbsolutePath()+File.separator+"recent.ser");

        if (mostRecentSerialFile.exists()){
            recentVideoList.addAll(convertToObject(mostRecentSerialFile));
        }

        // ctitle and curl are taken from the intent here, before the title and link are copied
        // into the eVideo below.
        ctitle = getIntent().getExtras().getString("video_title");
        curl = getIntent().getExtras().getString("video_url_youtube");
        // An existing entry at index 0 is overwritten in place; an entry elsewhere is removed and
        // a new one is inserted at the front, so each link appears once, at its most recent
        // position.
        if (hasVideoLink()){
            if (vLinkPos==0){
                eVideo video = new eVideo();
                video.setVtitle(ctitle);
                video.setVlink(curl);
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd   hh:mm:ss a", Locale.ENGLISH);
                Date date = new Date();
                video.setDateAndtime(dateFormat.format(date));

                // Overwriting keeps the list size the same; with vLinkPos 0 the video is already
                // first, so only the title and timestamp change.
                recentVideoList.set(0,video);
            }else{
                // remove must run before add(0, ...): inserting first would shift the old entry to
                // vLinkPos + 1 and the wrong item would be removed.
                recentVideoList.remove(vLinkPos);
                eVideo video = new eVideo();
                video.setVtitle(ctitle);
                video.setVlink(curl);
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd   hh:mm:ss a", Locale.ENGLISH);
                Date date = new Date();
                video.setDateAndtime(dateFormat.format(date));

                recentVideoList.add(0,video);
            }
        }else {

            eVideo video = new eVideo();
            video.setVtitle(ctitle);
            video.setVlink(curl);
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd   hh:mm:ss a", Locale.ENGLISH);
            Date date = new Date();
            video.setDateAndtime(dateFormat.format(date));

            // A new link always goes to the front, so the list stays ordered newest first.
            recentVideoList.add(0,video);
        }

        // Trimming starts only when size exceeds 101, and the loop removes from the tail down to
        // index 101, so at most 101 entries (indexes 0 to 100) remain; for example, 103 entries
        // lose indexes 102 and 101.
        if (recentVideoList.size()-1 > 100){

            for (int i=recentVideoList.size()-1;i>100;i--){
                recentVideoList.remove(i);
            }
        }

        // The whole list is rewritten on every launch; a failed write is ignored because the
        // boolean result is discarded.
        saveSerializeFile(recentVideoList,mostRecentSerialFile);

    }
    /**
     * Linear search by link using String.equals on the intent's URL; on the first match it stores
     * the index in vLinkPos and stops. An empty list returns false without touching vLinkPos.
     */
    private boolean hasVideoLink(){
        boolean state = false;
        String vLink = getIntent().getExtras().getString("video_url_youtube");
        for (int i=0;i<recentVideoList.size();i++){

            if (vLink.equals(recentVideoList.get(i).getVlink())){

                vLinkPos = i;

                state = true;
                break;
            }
        }
        return state;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches re-measure the display and reset zoom to 0, which resizes the surface to
        // the new base width through the zoom slider listener.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Toast.makeText(this,"landscape",Toast.LENGTH_SHORT).show();
            screenHeight = getActualScreenHeight();
            // In landscape the base width is half the real screen width; for example, a 2160-wide
            // screen gives 1080, and a 1920x1080 video then gets a 1080 x 607 surface.
            screenWidth = getActualScreenWidth()/2;
            if (width > 0) {
                // Here only screenWidth is rounded before the multiply, so the height is pure int
                // arithmetic: 1080 * 1080 / 1920 = 607 after truncation.
                holder.setFixedSize(Math.round(screenWidth), Math.round(screenWidth) * height / width);
                zoomSlider.setProgress(0);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            Toast.makeText(this,"portrait",Toast.LENGTH_SHORT).show();
            screenHeight = getActualScreenHeight();
            screenWidth = getActualScreenWidth();
            if (width > 0) {
                // In portrait the full width is used; the expression is int arithmetic as well, so
                // the round wraps a value already truncated by integer division.
                holder.setFixedSize(Math.round(screenWidth), Math.round(screenWidth * height / width));
                zoomSlider.setProgress(0);

            }

        }
    }

    /**
     * Sets up the full-screen window and views, starts both periodic Runnables, creates the player
     * through play() and finally records the video in the recent list;
     * initializeRecentVideoController therefore runs after the player is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        // requestWindowFeature must precede setContentView, which happens later through
        // DataBindingUtil.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        decorView = getWindow().getDecorView();

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        }

        ActivityVideoZoomerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_video_zoomer);
        // The binding assigns the vertical scroll view to the horizontal view's scrollView field;
        // this happens right after inflation and before any listener is attached.
        binding.horizontal.scrollView = binding.vertical;
        mPreview = findViewById(R.id.video_view);
        holder = mPreview.getHolder();
        // A fixed 2000x1000 buffer is used until the first resize based on the measured screen and
        // video size.
        holder.setFixedSize(2000, 1000);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        watchLaterBtn = findViewById(R.id.watchLaterBtn);
        settingBtn = findViewById(R.id.settingBtn);
        zoomSlider = findViewById(R.id.zoomSlide);
        vScrollView = findViewById(R.id.vertical);
        controlContainer = findViewById(R.id.controlContainer);
        mainParent = findViewById(R.id.mainParent);
        hScrollView = findViewById(R.id.horizontal);
        pauseAndPlay = findViewById(R.id.pauseAndPlay);
        durationSlider = findViewById(R.id.durationSlider);
        leftDuration = findViewById(R.id.leftDuration);
        rightDuration = findViewById(R.id.rightDuration);
        pauseView = findViewById(R.id.pauseView);
        lockButton = findViewById(R.id.lockButton);
        unLockButton = findViewById(R.id.unlockButton);

        // mScaleDetector is the detector that onTouch feeds with multi-finger events; its listener
        // converts pinch scale into zoom slider steps.
        mScaleDetector = new ScaleGestureDetector(OnlineVideoZoomer.this, new MyPinchListener());
        vScrollView.setOnTouchListener(this);
        hScrollView.setOnTouchListener(this);
        mPreview.setOnTouchListener(this);
        decorView.setOnTouchListener(this);
        // Any scroll of the zoomed surface hides the controls and clears the lock-screen tap
        // count, so a scroll does not count toward the triple tap.
        vScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = vScrollView.getScrollY();
                int scrollX = hScrollView.getScrollX();
                tap = 0;
                controlContainer.setVisibility(View.GONE);

            }
        });
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMediaSpeedController();
            }
        });
        watchLaterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToWatchLater();
            }
        });
        // Toggles playWhenReady and keeps the icon and pause overlay in step; if onStop released
        // the player it is rebuilt and sought to lastPosition first, and after playback has ended
        // a press restarts from 0 and clears completed.
        pauseAndPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // initializePlayer sets playWhenReady to true, so after a rebuild the check
                    // below sees a playing player and pauses it on this same press.
                    if (player == null) {
                        initializePlayer();
                        player.seekTo(lastPosition);
                    }
                    if (player.getPlayWhenReady()) {

                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
                        player.setPlayWhenReady(false);
                        pauseView.setVisibility(View.VISIBLE);
                    } else {
                        if (completed) {
                            player.seekTo(0);
                            player.setPlayWhenReady(true);
                            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                            pauseView.setVisibility(View.GONE);
                            completed = false;
                        } else {
                            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                            player.setPlayWhenReady(true);
                            pauseView.setVisibility(View.GONE);
                        }
                    }
                    autoHideCount = 0;
            }
        });
        // Locking hides the controls, shows the unlock button and enters sticky immersive mode;
        // while locked, onTouch shows only the unlock button and counts taps.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                locked = true;

                LayoutInflater inflater = LayoutInflater.from(OnlineVideoZoomer.this);
                View toastLayout = inflater.inflate(R.layout.lock_message, null, false);

                Toast toast = new Toast(OnlineVideoZoomer.this);
                toast.setView(toastLayout);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                if (controlContainer.getVisibility() == View.VISIBLE) {

                    controlContainer.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_out));
                    controlContainer.setVisibility(View.GONE);
                }
                if (unLockButton.getVisibility() == View.GONE) {

                    unLockButton.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
                    unLockButton.setVisibility(View.VISIBLE);
                }

                // The decor view is fetched again before each system UI change, here and in the
                // other handlers.
                decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                resetAutohide();
            }
        });
        // Unlocking restores the controls only if they are hidden; if they are already visible
        // this press leaves unLockButton shown.
        unLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                locked = false;
                if (controlContainer.getVisibility() == View.GONE) {

                    controlContainer.setVisibility(View.VISIBLE);
                    unLockButton.setVisibility(View.GONE);
                    decorView = getWindow().getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                    resetAutohide();

                }
            }
        });

        // First autoHideControls run one second after creation; it then reposts itself every
        // second until onStop removes it.
        autoHidehandler = new Handler();
        autoHidehandler.postDelayed(new autoHideControls(), 1000);

        screenHeight = getActualScreenHeight();
        screenWidth = getActualScreenWidth();
        // play() builds the player before the zoom slider's max is set and before the recent-list
        // controller runs.
        play();
        // Starts the position-display loop; onResume posts another updateDuration as well.
        durationhandler.postDelayed(new updateDuration(), 1);
        // Zoom progress is added to the base width, so the surface can grow from 1x up to 6x the
        // screen width; on a 1080-wide screen the max is 5400.
        zoomSlider.setMax(Math.round(screenWidth * 5));

        // Progress p resizes the surface to (screenWidth + p) wide with the video's aspect ratio;
        // it runs for slider drags, pinch gestures and programmatic resets to 0 alike.
        zoomSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (width > 0) {
                    // Example: screenWidth 1080, p 1000, video 1920x1080 gives a 2080 x 1170
                    // buffer, since 2080 * 1080 / 1920 = 1170.
                    holder.setFixedSize(Math.round(screenWidth + progress), Math.round(((screenWidth + progress) * height) / width));
                }
                resetAutohide();
                // At zoom 0 the vertical scroll is re-centred; getScrollBarSize needs API 16,
                // hence the version check.
                if (progress == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vScrollView.scrollTo(0, Math.round((vScrollView.getMaxScrollAmount() / 2) - vScrollView.getScrollBarSize()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                controlContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // touched limits seeking to user drags: updateDuration calls setProgress every
        // millisecond, and without the flag each of those calls would seek the player to where it
        // already is.
        durationSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean touched = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the slider's max is set to the duration in
                // ms on STATE_READY.
                if (touched) {
                    player.seekTo(progress);
                    resetAutohide();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touched = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touched = false;
            }
        });

        // A second detector with a listener that only ever increases zoom by one step per scale
        // event.
        scaleGestureDetector = new ScaleGestureDetector(OnlineVideoZoomer.this, new MyOnScaleGestureListener());


        // Runs last, after the views and player exist; a missing intent extra makes it throw here,
        // at the end of onCreate.
        initializeRecentVideoController();

    }


    /**
     * Picks the ExoPlayer source type from a file extension: the override if given (with a leading
     * dot added), otherwise the URI's last path segment. For example, ".../master.m3u8" infers
     * HLS, ".../manifest.mpd" DASH, and ".../clip.mp4" TYPE_OTHER, which uses the progressive
     * extractor source.
     */
    protected MediaSource buildAppropiateMediaSource(Uri uri, String overrideExtension) {
        String userAgent = Util.getUserAgent(this, null);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        Handler mainHandler = new Handler();
        // initializePlayer passes null, so the type always comes from the URI's last path segment.
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment());
        switch (type) {
            // For DASH and SmoothStreaming the manifest is fetched without the bandwidth meter,
            // while media chunks are fetched through a meter-backed factory, which feeds bandwidth
            // estimates for chunk loading.
            case C.TYPE_DASH:
                return new DashMediaSource(uri,
                        new DefaultDataSourceFactory(this, null,
                                new DefaultHttpDataSourceFactory(userAgent, null)),
                        new DefaultDashChunkSource.Factory(
                                new DefaultDataSourceFactory(this, bandwidthMeter,
                                        new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter))),
                        mainHandler, null);
            case C.TYPE_SS:
                return new SsMediaSource(uri,
                        new DefaultDataSourceFactory(this, null,
                                new DefaultHttpDataSourceFactory(userAgent, null)),
                        new DefaultSsChunkSource.Factory(
                                new DefaultDataSourceFactory(this, bandwidthMeter,
                                        new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter))),
                        mainHandler, null);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri,
                        new DefaultDataSourceFactory(this, bandwidthMeter,
                                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)),
                        mainHandler, null);
            case C.TYPE_OTHER:
                // Progressive files are parsed by DefaultExtractorsFactory, which picks a
                // container extractor from the stream content.
                return new ExtractorMediaSource(uri,
                        new DefaultDataSourceFactory(this, bandwidthMeter,
                                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)),
                        new DefaultExtractorsFactory(), mainHandler, null);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Builds a new SimpleExoPlayer for the "video_URL" extra with the current speed and pitch,
     * attaches it to the surface holder, and sets up buffering, error and ad dialogs plus the
     * state listener. It overwrites player without releasing the previous one, so callers that
     * replace a player (the speed and pitch buttons) stop and release it first.
     */
    private void initializePlayer() {

        // Frame extraction runs on its own thread; the result is written to thumbnailPreview
        // without synchronization, and any failure only prints a stack trace, leaving the field as
        // it was.
        new Thread() {
            @Override
            public void run() {
                super.run();


                        try {

                                thumbnailPreview = retriveVideoFrameFromVideo(getIntent().getStringExtra("video_URL"));

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }


            }
        }.start();

        // Memory is handed out in 64 KiB (65536-byte) segments; true trims the allocator when it
        // is reset.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // Buffers aim for 6 to 10 minutes (360000 to 600000 ms) of media; playback starts once 2.5
        // s is buffered, or 5 s after a rebuffer. -1 (C.LENGTH_UNSET) has the byte target computed
        // from the selected tracks, and time thresholds take priority over the size limit.
        DefaultLoadControl loadControl = new DefaultLoadControl(allocator,
                360000,//minBufferMs
                600000,//maxBufferMs
                2500,//bufferForPlaybackMs
                5000,//bufferForPlaybackAfterRebufferMs
                -1,//targetBufferBytes
                true);//prioritizeTimeOverSizeThresholds

        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), loadControl);
        // A missing "video_URL" extra makes Uri.parse throw here.
        Uri uri = Uri.parse(getIntent().getStringExtra("video_URL"));
        MediaSource mediaSource = buildAppropiateMediaSource(uri, null);
        // resetPosition true starts from the default position; resetState false keeps the player's
        // other state.
        player.prepare(mediaSource, true, false);
        // speed and pitch take effect only here, so the speed/pitch buttons must rebuild the
        // player after changing them.
        mediaParams = new PlaybackParameters(speed, pitch);
        player.setPlaybackParameters(mediaParams);
        player.setPlayWhenReady(true);
        player.seekTo(0);
        player.setVideoSurfaceHolder(holder);
        // Stores the decoded video size in the activity's width/height fields; later resizes use
        // them, while the resize a few lines below still uses the values from before this player
        // reported.
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                OnlineVideoZoomer.this.width = width;
                OnlineVideoZoomer.this.height = height;
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });

        pauseView.setVisibility(View.GONE);

        // Resizes to the base width at the last known aspect ratio and centres the vertical
        // scroll; with the 1920x1080 defaults on a 1080-wide screen this gives 1080 x 607.
        if (width > 0) {
            holder.setFixedSize(Math.round(screenWidth), Math.round(((screenWidth) * height) / width));
            vScrollView.scrollTo(0, Math.round((vScrollView.getMaxScrollAmount() / 2)));

        }
        mPreview.setKeepScreenOn(true);

        // A new "Buffering..." dialog is created and shown on every call, before the player
        // reports a state; the listener below dismisses or re-shows it.
        android.support.v7.app.AlertDialog.Builder buff_dialogBuilder = new android.support.v7.app.AlertDialog.Builder(OnlineVideoZoomer.this);
        buff_dialogBuilder.setMessage("Buffering...");
        buff_dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        LayoutInflater dialog_inflater = LayoutInflater.from(OnlineVideoZoomer.this);
        View dialog_layout = dialog_inflater.inflate(R.layout.buffer_layout, null, false);
        buff_dialogBuilder.setView(dialog_layout);
        android.support.v7.app.AlertDialog buffDialog = buff_dialogBuilder.create();
        buffDialog.show();

        // One error dialog per player, shown at most once at a time by onPlayerError.
        android.support.v7.app.AlertDialog.Builder error_dialogBuilder = new android.support.v7.app.AlertDialog.Builder(OnlineVideoZoomer.this);
        error_dialogBuilder.setMessage("There was an Error!");
        // Cancelling the dialog closes the activity only if playback is not requested, so a stream
        // that already recovered keeps playing.
        error_dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (!player.getPlayWhenReady()){
                    finish();
                }
            }
        });
        // The dismiss button always finishes the activity.
        error_dialogBuilder.setPositiveButton(getString(R.string.dismiss_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        final android.support.v7.app.AlertDialog messageDialog = error_dialogBuilder.create();


        // Reacts only to state changes and errors; the other callbacks are empty.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                Log.i("StateJ", String.valueOf(playbackState));
                // Each STATE_READY refreshes the total-duration label and the seek bar's range, so
                // a duration that is known only after preparation is picked up.
                if (playbackState == Player.STATE_READY){
                    try{
                        if (buffDialog.isShowing()){
                            buffDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    long duration = player.getDuration();
                    // Splits milliseconds into hh:mm:ss by subtracting whole hours and minutes;
                    // for 3725000 ms that is 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, giving
                    // "01:02:05".
                    String text = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                    );

                    rightDuration.setText(text);
                    // The cast to int limits the range to Integer.MAX_VALUE ms, about 24.8 days.
                    durationSlider.setMax((int) duration);

                    Log.i("AlexRowan", "DismissCalled");
                }
                // STATE_BUFFERING dismisses and re-shows the dialog; STATE_READY hides it and, on
                // the first ready only, loads the interstitial; STATE_ENDED resets the play icon,
                // clears the lock and marks completed.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        if (buffDialog.isShowing()){
                            buffDialog.dismiss();
                        }
                        buffDialog.show();

                        Log.i("AlexRowan", "BufferCalled");
                        break;
                    case Player.STATE_READY:
                        try{
                            if (buffDialog.isShowing()){
                                buffDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The ad unit id comes from AdvertPro; the ad is shown as soon as it
                        // loads, and pauseByAds tells onResume to resume playback once the ad
                        // screen is gone.
                        if (firstTime){
                            firstTime = false;
                            AdvertPro p = new AdvertPro(OnlineVideoZoomer.this);
                            mInterstitialAd = new InterstitialAd(OnlineVideoZoomer.this);
                            mInterstitialAd.setAdUnitId(p.getInterstitial());
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                    // isLoaded is checked again before show so that show is called
                                    // only on a loaded ad.
                                    if (mInterstitialAd.isLoaded()){
                                        mInterstitialAd.show();
                                        pauseByAds = true;
                                    }
                                }
                            });
                        }
                        break;
                    // Ending unlocks the screen and brings back the controls, so the user can
                    // replay with the play button, which then seeks to 0 because completed is set.
                    case Player.STATE_ENDED:
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);

                        locked = false;
                        completed = true;
                        if (controlContainer.getVisibility() == View.GONE) {

                            controlContainer.setVisibility(View.VISIBLE);
                            unLockButton.setVisibility(View.GONE);
                            decorView = getWindow().getDecorView();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                            }
                            resetAutohide();
                        }
                        break;
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                try {
                    if (!messageDialog.isShowing()){
                        messageDialog.show();
                    }


                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }



    /**
     * Restarts the position loop, shows the controls, resumes after an interstitial, and rebuilds
     * a player released in onStop. The rebuilt player is sought to lastPosition and left paused
     * behind the pause overlay.
     */
    @Override
    public void onResume() {
        super.onResume();

        mPreview.requestFocus();
        // Must be cleared before posting updateDuration, or the new Runnable would stop on its
        // first run.
        I_AM_NOT_IN_ACTIVITY = false;
        durationhandler.postDelayed(new updateDuration(), 1);
        if (controlContainer.getVisibility() == View.GONE) {

            controlContainer.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
            controlContainer.setVisibility(View.VISIBLE);
            resetAutohide();
        }
        // After an ad, playback resumes even if the user had paused before the ad.
        if (pauseByAds){
            if (player!=null){
                player.setPlayWhenReady(true);
            }else {
                initializePlayer();
            }
            pauseByAds = false;
            pauseView.setVisibility(View.GONE);
            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
        }
        // When pauseByAds is false and the player was released, the rebuilt player stays paused;
        // when pauseByAds is true, the player was already rebuilt above, so this block does not
        // run.
        if (player == null) {
            initializePlayer();
            player.seekTo(lastPosition);
            player.setPlayWhenReady(false);
            pauseView.setVisibility(View.VISIBLE);
        }
        hideSystemUi();

    }
    /**
     * Pauses playback, saves the position for onResume and stops the position loop; the try block
     * absorbs the exception thrown when player is null.
     */
    @Override
    public void onPause() {
        super.onPause();

        // lastPosition must be read here, because on API 24 and above onStop releases the player
        // and the position would be lost.
        try {
            player.setPlayWhenReady(false);
            lastPosition = player.getCurrentPosition();
            pauseView.setVisibility(View.VISIBLE);
            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
            I_AM_NOT_IN_ACTIVITY = true;
            durationhandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulling player is what makes onResume and the play button build a new one; other methods
     * that call player without a null check depend on this not running early.
     */
    private void releasePlayer() {

        if (player != null) {

            player.release();
            player = null;
        }

    }
    /**
     * Zeroing the counter gives the controls a fresh period of about four seconds before
     * autoHideControls hides them.
     */
    public void resetAutohide() {
        autoHideCount = 0;
    }

    void play() {

        initializePlayer();
    }

    /**
     * Handles touches on the scroll views, the surface and the decor view. A release (or
     * ACTION_OUTSIDE) shows the controls when unlocked, or counts toward a triple tap when locked.
     * Events with two or more pointers drive pinch zoom and are consumed; single-pointer events
     * return false so the scroll views still scroll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        view.performClick();
        motionEvent.getActionIndex();
        // startTime is recorded on each press.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            startTime = Calendar.getInstance().getTimeInMillis();
        }

        // ACTION_OUTSIDE gets the same handling as ACTION_UP below.
        if (MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
            if (!locked) {
                if (controlContainer.getVisibility() == View.GONE) {

                    controlContainer.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
                    controlContainer.setVisibility(View.VISIBLE);
                    decorView = getWindow().getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                    resetAutohide();
                }
            } else {
                if (unLockButton.getVisibility() == View.GONE) {

                    unLockButton.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
                    unLockButton.setVisibility(View.VISIBLE);
                }
                // Every tap schedules its own reset, so the first tap's reset fires 300 ms later;
                // tap reaches 3 only if three taps land within that window.
                tapHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tap = 0;
                    }
                },300);
                tap += 1;
                // The third tap toggles playWhenReady and resets the counter; pausing here changes
                // only the icon, while resuming also hides the pause overlay.
                if (tap > 2) {
                    tap = 0;
                    if (player != null && player.getPlayWhenReady()) {

                        player.setPlayWhenReady(false);
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);

                    } else if (player != null) {

                        player.setPlayWhenReady(true);

                        pauseView.setVisibility(View.GONE);
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                    }

                }
                resetAutohide();
            }
        }
        // Only the final pointer's release is ACTION_UP, so lifting one finger of a pinch does not
        // reach this branch.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            if (!locked) {

                if (controlContainer.getVisibility() == View.GONE) {

                    controlContainer.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
                    controlContainer.setVisibility(View.VISIBLE);
                    decorView = getWindow().getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                    resetAutohide();
                }
            } else {
                if (unLockButton.getVisibility() == View.GONE) {

                    unLockButton.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_in));
                    unLockButton.setVisibility(View.VISIBLE);

                }

                // Same 300 ms triple-tap counter as above, so in-window touches add to the same
                // count whichever branch sees them.
                tapHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tap = 0;
                    }
                },300);
                // Example: taps at 0, 120 and 250 ms make tap 3 and toggle playback; taps at 0,
                // 200 and 350 ms do not, because the reset at 300 ms sets tap back to 0 before the
                // third tap.
                tap += 1;
                if (tap > 2) {
                    tap = 0;
                    if (player != null && player.getPlayWhenReady()) {

                        player.setPlayWhenReady(false);
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);

                    } else if (player != null) {

                        player.setPlayWhenReady(true);

                        pauseView.setVisibility(View.GONE);
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                    }
                }
                resetAutohide();
            }
        }

        // Multi-touch hides the controls and pause overlay and enters sticky immersive mode before
        // the event is handed to the pinch detector.
        if (motionEvent.getPointerCount() > 1) {



                decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }


            controlContainer.setVisibility(View.GONE);
            pauseView.setVisibility(View.GONE);

            // Only events with two or more pointers reach mScaleDetector; the detector calls
            // MyPinchListener, which moves the zoom slider.
            mScaleDetector.onTouchEvent(motionEvent);


            // Returning true consumes multi-finger events so the scroll views do not pan during a
            // pinch.
            return true;
        } else {
            return false;
        }

    }

    public void showControls(View view) {
        controlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Captures the link and title from the intent and makes sure the WatchLaterPiles directory
     * exists; the dialog opened next, and the new-folder dialog it can open, read these fields.
     */
    public void addToWatchLater() {
        youtubeURL = getIntent().getExtras().getString("video_url_youtube");
        youtube_title = getIntent().getExtras().getString("video_title");
        WatchLaterPilesDir = new File(getFilesDir()+File.separator+"WatchLaterPiles");
        WatchLaterPilesDir.mkdirs();
        prepareWatchLaterDialog();
    }
    /**
     * Lists the existing watch-later files sorted by path and appends the current video to the
     * file the user picks. Creating the adapter adds the new-folder header to listView, so
     * listView must be assigned before the adapter is created and before setAdapter.
     */
    public void prepareWatchLaterDialog(){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.watch_later_dialog, null, false);

        builder.setView(view);
        watchLaterDialog = builder.create();
        watchLaterDialog.show();
        listView = view.findViewById(R.id.dialogListView);
        // WatchLaterPilesDir is created in addToWatchLater, which must therefore run before this
        // method.
        serialFiles = WatchLaterPilesDir.listFiles();
        Arrays.sort(serialFiles);
        // The adapter constructor adds the new-folder header to listView, so setAdapter comes
        // after it.
        final PileAdapter adapter = new PileAdapter(this,serialFiles);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the "new folder" header
                if (position > 0){

                    // With a header, ListView's getItemAtPosition accounts for the header row, so
                    // position 1 maps to serialFiles[0].
                    File selectedFile = (File) listView.getItemAtPosition(position);
                    ArrayList<eVideo> videoArrayList = new ArrayList<>();
                    videoArrayList.addAll(convertToObject(selectedFile));
                    eVideo video = new eVideo();
                    video.setVtitle(youtube_title);
                    video.setVlink(youtubeURL);
                    // The duration shown is the total-duration label's text, "00:00:00" style,
                    // taken as it is when the item is picked.
                    video.setVduration(rightDuration.getText().toString());
                    SerialBitmap sb = video.getThumb();
                    // Falls back to the bundled drawable when frame extraction has not finished or
                    // failed.
                    if (thumbnailPreview==null){
                        thumbnailPreview = BitmapFactory.decodeResource(getResources(),R.drawable.zplayer_evideo);
                    }
                    try {
                        sb.serializeBitmap(thumbnailPreview);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    video.setThumb(sb);

                    // Duplicates are detected by link only, using null-safe TextUtils.equals; a
                    // duplicate shows a toast and leaves the dialog open.
                    boolean exists = false;

                    for (eVideo vi : videoArrayList){

                        if (TextUtils.equals(vi.getVlink(), video.getVlink())){

                            Toast.makeText(OnlineVideoZoomer.this,"Already Added!",Toast.LENGTH_LONG).show();
                            exists = true;
                            break;
                        }
                    }
                    // The whole list is rewritten to the same file, and the toast reports
                    // saveSerializeFile's boolean result.
                    if (!exists){
                        videoArrayList.add(video);
                        boolean saved = saveSerializeFile(videoArrayList,selectedFile);
                        watchLaterDialog.dismiss();
                        Toast.makeText(OnlineVideoZoomer.this,saved ? "Saved!" : "There was an Error!",Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }
    /**
     * Asks for a list name and creates "<name>.ser" in WatchLaterPilesDir holding only the current
     * video. It is opened from the adapter header, so addToWatchLater has already set the
     * directory, link and title it uses.
     */
    public void showNewFolderDialog(){

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(OnlineVideoZoomer.this);
        LayoutInflater inflater = LayoutInflater.from(OnlineVideoZoomer.this);
        View view = inflater.inflate(R.layout.new_folder_dialog_layout, null, false);
        builder.setView(view);
        final android.support.v7.app.AlertDialog watchLaterFolderDialog = builder.create();
        watchLaterFolderDialog.show();
        ImageView favBtn = view.findViewById(R.id.favBtn);
        Button saveBtn = view.findViewById(R.id.saveBtn);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        final EditText editField = view.findViewById(R.id.editField);
        // The filter blocks path separators and other listed symbols, so the name cannot point
        // outside WatchLaterPilesDir.
        editField.setFilters(new InputFilter[]{filter});

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // replace handles each run of two spaces once, so four spaces become two and three
                // become two, not one.
                String newName= editField.getText().toString().replace("  ", " ");
                // Names must have at least two characters after the replace; "a" is rejected as
                // invalid.
                if (newName.length()>1) {
                    newWatchLaterSerialFile = new File(WatchLaterPilesDir.getAbsolutePath()+ File.separator +newName+".ser");

                    // An existing file is never overwritten; the user must choose another name.
                    if (newWatchLaterSerialFile.exists()) {
                        Toast.makeText(OnlineVideoZoomer.this,"Folder Already Exists!",Toast.LENGTH_LONG).show();
                    }else {
                        ArrayList<eVideo> videoArrayList = new ArrayList<>();
                        eVideo video = new eVideo();
                        video.setVtitle(youtube_title);
                        video.setVlink(youtubeURL);
                        video.setVduration(rightDuration.getText().toString());
                        SerialBitmap sb = video.getThumb();
                        if (thumbnailPreview==null){
                            thumbnailPreview = BitmapFactory.decodeResource(getResources(),R.drawable.zplayer_evideo);
                        }
                        try {
                            sb.serializeBitmap(thumbnailPreview);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        videoArrayList.add(video);
                        // The dialog closes after a save attempt whether it succeeded or not, and
                        // the toast reports the result.
                        boolean saved = saveSerializeFile(videoArrayList,newWatchLaterSerialFile);
                        watchLaterFolderDialog.dismiss();
                        Toast.makeText(OnlineVideoZoomer.this,saved ? "Saved!" : "There was an Error!",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(OnlineVideoZoomer.this,"Invalid Name",Toast.LENGTH_LONG).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchLaterFolderDialog.dismiss();
            }
        });
    }

    // grabs a frame from the video at the given path; called off the main thread
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On API 14 and above the header-map overload is used, which is the form that accepts
            // a network URL; the map is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // With no time argument the retriever returns a representative frame of its own
            // choosing.
            bitmap = mediaMetadataRetriever.getFrameAtTime();


            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as a Throwable with the original message appended; the
            // finally block still releases the retriever.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // Release runs on success and failure alike, freeing the retriever's native resources.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    /**
     * Overwrites the file with the whole list via Java serialization; true means the write
     * completed, and any exception is swallowed and reported only as false.
     */
    public boolean saveSerializeFile(ArrayList<eVideo> videos,File selectedFile) {
        try (FileOutputStream fos = new FileOutputStream(selectedFile);
             ObjectOutputStream ous = new ObjectOutputStream(fos)) {
            ous.writeObject(videos);
            ous.close();
            return true;
        } catch (Exception e) {

        }
        // Reached only when the write threw, so callers can treat false as a failed save.
        return false;
    }
    /**
     * Reads back a list written by saveSerializeFile; a missing file, corrupt data or a class
     * mismatch yields an empty list after logging, never null.
     */
    public ArrayList<eVideo> convertToObject(File selectedFile){

        ArrayList<eVideo> videoArrayList = new ArrayList<>();
        try (FileInputStream fis = new FileInputStream(selectedFile);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The raw cast trusts that the file holds an ArrayList of eVideo; a different element
            // type would surface later, at the use site.
            videoArrayList.addAll( (ArrayList) ois.readObject());
            ois.close();
        } catch (Exception e) {
            Log.i("testAAA_OVZoomer", e.toString());
            e.printStackTrace();
        }
        return videoArrayList;
    }

    /**
     * Returns the full display width in pixels: getRealSize (API 19+) includes areas covered by
     * system bars, while getSize on older versions excludes them.
     */
    public int getActualScreenWidth(){
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point mPoint = new Point();
        // The version split matches the immersive modes used elsewhere, which are also applied
        // from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(mPoint);
        }else {
            display.getSize(mPoint);
        }



        return mPoint.x;
    }
    /**
     * Height counterpart of getActualScreenWidth, with the same version split.
     */
    public int getActualScreenHeight(){
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point mPoint = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(mPoint);
        }else {
            display.getSize(mPoint);
        }

        return mPoint.y;
    }
    /**
     * The three surface callbacks are empty because the player attaches through
     * setVideoSurfaceHolder and handles the surface itself.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    /**
     * Jumps 30 s back or forward from the current position and restarts the auto-hide countdown;
     * both need a non-null player.
     */
    public void rewind(View view) {
        player.seekTo(player.getCurrentPosition() - 30000);
        resetAutohide();
    }

    public void fastForward(View view) {
        player.seekTo(player.getCurrentPosition() + 30000);
        resetAutohide();
    }


    /**
     * Refreshes the position slider and elapsed-time label, then reposts itself 1 ms later. It
     * updates only while playback is requested, and stops reposting once I_AM_NOT_IN_ACTIVITY is
     * true.
     */
    class updateDuration implements Runnable {

        @Override
        public void run() {

            // When the flag is set the Runnable returns without reposting, which ends the loop
            // until onResume posts a new one.
            if (!I_AM_NOT_IN_ACTIVITY) {
                if (player != null) {
                    try {

                        // Skipping updates while paused keeps the slider where the user left it.
                        if (player.getPlayWhenReady()) {
                            durationSlider.setProgress((int) player.getCurrentPosition());
                            long millis = player.getCurrentPosition();

                            String text= String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millis),
                                    TimeUnit.MILLISECONDS.toMinutes(millis) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                            );

                            leftDuration.setText(text);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reposting continues while player is null, so the loop survives until onResume
                // rebuilds the player.
                durationhandler.postDelayed(this, 1);
            }

        }
    }

    /**
     * Runs every second: each run increments autoHideCount, and from the fourth run without a
     * resetAutohide it fades out the controls and unlock button and enters immersive mode, but
     * only while playing.
     */
    class autoHideControls implements Runnable {

        @Override
        public void run() {
            autoHideCount = autoHideCount + 1;
            // Since resetAutohide sets the count to 0, controls hide about four seconds after the
            // last interaction; the count keeps climbing while paused, so they hide on the first
            // run after playback resumes.
            if (autoHideCount >= 4) {

                try {
                    // When paused or without a player nothing is hidden, so the controls stay
                    // reachable.
                    if (player!=null&&player.getPlayWhenReady()) {
                        if (unLockButton.getVisibility() == View.VISIBLE) {
                            unLockButton.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_out));
                            unLockButton.setVisibility(View.GONE);

                        }
                        if (controlContainer.getVisibility() == View.VISIBLE) {

                            controlContainer.startAnimation(AnimationUtils.loadAnimation(OnlineVideoZoomer.this, android.R.anim.fade_out));
                            controlContainer.setVisibility(View.GONE);

                        }
                        decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reposting happens on every run, hidden or not; only onStop's
            // removeCallbacksAndMessages ends the loop.
            autoHidehandler.postDelayed(this, 1000);
        }
    }

    /**
     * Stops both periodic loops; on API 24 and above it also releases the player, so onResume must
     * rebuild it from lastPosition.
     */
    @Override
    protected void onStop() {
        super.onStop();

        I_AM_NOT_IN_ACTIVITY = true;
        durationhandler.removeCallbacksAndMessages(null);
        autoHidehandler.removeCallbacksAndMessages(null);
        // At API 23 and below the player is kept across stop and is released only in onDestroy.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }

    }

    /**
     * Restarts the auto-hide loop that onStop removed; the position loop restarts in onResume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        autoHidehandler.postDelayed(new autoHideControls(), 1000);
    }

    /**
     * Final release; releasePlayer does nothing if onStop already released the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();

    }

    private void hideSystemUi() {
    }

    /**
     * Listener for scaleGestureDetector; each onScale call adds one step of zoom regardless of
     * pinch direction.
     */
    public class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // SeekBar clamps progress to its max, so repeated calls stop at screenWidth * 5.
            zoomSlider.setProgress(zoomSlider.getProgress() + 1);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Listener for mScaleDetector; it maps each scale step to a zoom change of scaleFactor * 30
     * slider units, added when spreading and subtracted when pinching.
     */
    class MyPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                Log.i("ZoomFactor",String.valueOf(scaleFactor));
                try {
                    // Example: a factor of 1.05 gives (int)(p + 31.5), so +31; a factor of 0.95
                    // gives (int)(p - 28.5), which truncates toward zero, so -28 for positive
                    // results. SeekBar clamps the result to 0..max.
                    if (scaleFactor > 1) {
                        zoomSlider.setProgress((int) (zoomSlider.getProgress() + (scaleFactor * 30)));
                    }else {
                        zoomSlider.setProgress((int) (zoomSlider.getProgress() - (scaleFactor * 30)));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;




        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

    }
    /**
     * Adapter for the watch-later file list; its constructor also adds the header row with the
     * new-folder button to listView.
     */
    class PileAdapter extends ArrayAdapter {

        File[] piles;
        Context ctx;
        public PileAdapter(Context context, File[] fls) {
            super(context, R.layout.watch_later_folder_row, fls);
            piles = fls;
            ctx = context;
            LayoutInflater inflater = LayoutInflater.from(OnlineVideoZoomer.this);
            View view = inflater.inflate(R.layout.watch_later_new_folder, null, false);
            // The header is added here, before the caller's setAdapter, which shifts the list rows
            // by one; the item click handler skips position 0 because of it.
            listView.addHeaderView(view);
            Button btn = view.findViewById(R.id.newFolderBtn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    watchLaterDialog.dismiss();
                    showNewFolderDialog();
                }
            });
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.watch_later_folder_row, null, false);
            TextView textView = v.findViewById(R.id.picker_textView);
            // String.replace removes every ".ser" occurrence, so "Music.ser" shows as "Music" and
            // "a.ser.ser" as "a".
            textView.setText(piles[position].getName().replace(".ser",""));

            return v;
        }
    }
}
