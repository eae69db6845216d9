/*
 * Plays one video file onto a surface that can be made wider than the screen and panned inside
 * nested vertical and horizontal scroll views. The path comes from the launching intent's
 * "video_path" extra, or else its data URI, and play() loads it into the single MediaPlayer,
 * starts it, and sizes the surface buffer to the screen width at the video's aspect ratio. A zoom
 * SeekBar holds the extra width in pixels, and its change listener resizes the buffer; pinch
 * gestures and orientation changes move it. Two Handler loops share state with the touch handlers:
 * one copies the playback position into the duration slider and clock, and the other counts
 * seconds in autoHideCount and hides the controls once playback has run four ticks without
 * resetAutohide() being called. A lock mode swaps the controls for an unlock button and turns a
 * quick triple tap into play/pause, and on Android 6.0 and later a dialog changes speed and pitch
 * by rebuilding the player.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import quavotro.javanpalmerdev.zoomvideoplayer.databinding.ActivityPlayerBinding;

/**
 * Acts as the surface callback, the touch listener for the preview, both scroll views and the
 * decor view, and the player's error listener.
 */
public class PlayerActivity extends Activity implements
        SurfaceHolder.Callback, View.OnTouchListener, MediaPlayer.OnErrorListener {

    /**
     * onDestroy releases this player and sets it to null, which is why the Runnables, onTouch and
     * the gesture listeners check for null before using it.
     */
    private MediaPlayer mp = new MediaPlayer();
    private SurfaceHolder holder;
    private TouchableSurfaceView mPreview;
    private int currentDuration;
    View decorView;
    boolean pausing = false;
    int durationMax = 0;
    /**
     * Defaults until play() overwrites width and height with the loaded video's dimensions; both
     * are saved and restored with the instance state.
     */
    int height = 1080;
    int width = 1920;
    /**
     * Static, so the value is shared by every instance of this activity; onCreate sets it from the
     * intent and onRestoreInstanceState sets it from saved state.
     */
    public static String filepath;
    long startTime;
    /**
     * Number of one-second autoHideControls ticks since the last interaction; reaching 4 hides the
     * controls, and resetAutohide() sets it back to 0.
     */
    int autoHideCount = 0;
    Handler durationhandler = new Handler();
    /**
     * True from onPause or onStop until onResume; while it is set, updateDuration stops
     * rescheduling itself.
     */
    boolean I_AM_NOT_IN_ACTIVITY = false;
    /**
     * Set when the interstitial is shown. The ad covers the screen and sends this activity through
     * onPause, which pauses the player, so onResume restarts playback and clears the flag.
     */
    private boolean pauseByAds = false;
    ScaleGestureDetector mScaleDetector;
    SeekBar zoomSlider;
    int screenWidth, screenHeight;
    ImageButton pauseAndPlay;
    SeekBar durationSlider;
    TextView leftDuration, rightDuration;
    TouchableScrollView vScrollView;
    OuterHorizontalScrollView hScrollView;
    TouchableRelativeLayout controlContainer;
    ScaleGestureDetector scaleGestureDetector;
    Handler autoHidehandler;
    TouchableFrameLayout mainParent;
    String path;
    TextView pauseView;
    private InterstitialAd mInterstitialAd;
    SharedPreferences.Editor preferences;
    /**
     * While true, taps show the unlock button and count toward a triple-tap play/pause instead of
     * bringing back the controls.
     */
    boolean locked = false;
    ImageView unLockButton;
    ImageView lockButton;

    /**
     * Speed and pitch move in steps of 0.1 between these bounds. Each bound is tested before a
     * step, so a value stops at the first step that reaches its bound, within float rounding.
     */
    float speed = 1.0f;
    float maxSpeed = 1.5f;
    float minSpeed = 0.5f;
    float pitch = 1.0f;
    float maxPitch = 1.5f;
    float minPitch = 0.5f;
    /**
     * Updated on every duration slider change, including the ones updateDuration makes, and play()
     * seeks to it, so a rebuilt player resumes near the position it had reached.
     */
    int rememberCurrentDuration = 0;
    long max_touchDuration = 300L;
    AppCompatImageView localSettBtn;
    /**
     * Created only on API 23 and later in onCreate; play() applies it to the player on those
     * versions.
     */
    PlaybackParams playbackParams;
    TextView displayView1, displayView2;
    Button p_low_btn,p_hign_btn,sp_slow_btn,sp_fast_btn;
    AlertDialog playBckDialog;
    /**
     * Builds a fresh dialog and fresh button listeners on every call. Below API 23 it shows a
     * toast instead, because PlaybackParams is not available there.
     */
    public void showMediaSpeedController(){
           if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
               View view = LayoutInflater.from(PlayerActivity.this).inflate(R.layout.diolaog_speed_pitch,null,false);
               sp_slow_btn = view.findViewById(R.id.sp_slow_btn);
               sp_fast_btn = view.findViewById(R.id.sp_faster_btn);
               p_low_btn = view.findViewById(R.id.p_low_btn);
               p_hign_btn = view.findViewById(R.id.p_hign_btn);
               displayView1 = view.findViewById(R.id.displayView1);
               displayView2 = view.findViewById(R.id.displayView2);
               // "#.#" prints at most one decimal, so 1.0f shows as "1" and 1.1f as "1.1".
               DecimalFormat decimalFormat = new DecimalFormat("#.#");
               displayView1.setText(String.valueOf(decimalFormat.format(speed)));
               displayView2.setText(String.valueOf(decimalFormat.format(pitch)));
               sp_slow_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Every button follows the same steps: check the bound, step the value,
                       // refresh both labels, store both values in playbackParams, then rebuild
                       // the player.
                       if(speed > minSpeed){
                           speed -= 0.1f;
                           DecimalFormat decimalFormat = new DecimalFormat("#.#");
                           displayView1.setText(String.valueOf(decimalFormat.format(speed)));
                           displayView2.setText(String.valueOf(decimalFormat.format(pitch)));
                           playbackParams.setSpeed(speed);
                           playbackParams.setPitch(pitch);
                           // setDataSource is accepted only in the idle state, so reset() returns
                           // the player there before play() loads the file again, applies
                           // playbackParams and seeks to rememberCurrentDuration.
                           mp.reset();
                           play();
                       }
                   }
               });
               sp_fast_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        if(speed < maxSpeed){
                            speed += 0.1f;
                            DecimalFormat decimalFormat = new DecimalFormat("#.#");
                            displayView1.setText(String.valueOf(decimalFormat.format(speed)));
                            displayView2.setText(String.valueOf(decimalFormat.format(pitch)));
                            playbackParams.setSpeed(speed);
                            playbackParams.setSpeed(speed);
                            playbackParams.setPitch(pitch);
                            mp.reset();
                            play();
                        }
                   }
               });

               p_low_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        if(pitch > minPitch){
                            pitch -= 0.1f;
                            DecimalFormat decimalFormat = new DecimalFormat("#.#");
                            displayView1.setText(String.valueOf(decimalFormat.format(speed)));
                            displayView2.setText(String.valueOf(decimalFormat.format(pitch)));
                            playbackParams.setSpeed(speed);
                            playbackParams.setSpeed(speed);
                            playbackParams.setPitch(pitch);
                            mp.reset();
                            play();
                        }
                   }
               });

               p_hign_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if(pitch < maxPitch){
                           pitch += 0.1f;
                           DecimalFormat decimalFormat = new DecimalFormat("#.#");
                           displayView1.setText(String.valueOf(decimalFormat.format(speed)));
                           displayView2.setText(String.valueOf(decimalFormat.format(pitch)));
                           playbackParams.setSpeed(speed);
                           playbackParams.setPitch(pitch);
                           mp.reset();
                           play();
                       }
                   }
               });

               AlertDialog.Builder builder1 = new AlertDialog.Builder(PlayerActivity.this);
               builder1.setTitle("\ud83d\udd0aSpeed and Pitch");
               builder1.setPositiveButton("Done\u2713", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       playBckDialog.dismiss();
                   }
               });
                builder1.setView(view);
                // The dialog is kept in a field so the positive button's listener can dismiss it.
                playBckDialog = builder1.create();
                playBckDialog.show();
           }else{
               Toast.makeText(this, "Sorry, Android 6.0 Up", Toast.LENGTH_LONG).show();
           }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is read from the live player so the recreated activity can seek back to it.
        outState.putInt("currentDuration", mp.getCurrentPosition());
        currentDuration = mp.getCurrentPosition();
        outState.putInt("max", durationMax);
        outState.putString("file", filepath);
        outState.putInt("mp_width", width);
        outState.putInt("mp_height", height);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mp.seekTo(savedInstanceState.getInt("currentDuration"));
        durationMax = savedInstanceState.getInt("max");
        filepath = savedInstanceState.getString("file");
        width = savedInstanceState.getInt("mp_width");
        height = savedInstanceState.getInt("mp_height");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the video size that play() stored, rather than asking the player, to rebuild the
        // buffer size for the new orientation.
        SharedPreferences sharedPreferences = getSharedPreferences("zoom_play", MODE_PRIVATE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
            screenHeight = getActualScreenHeight();
            // In landscape the base width is half the real screen width. Example: 2340 px gives
            // 1170, and a 1920x1080 video gets 1170*1080/1920 = 658 rows, using integer division
            // before Math.round.
            screenWidth = getActualScreenWidth()/2;
            // The width check guards the division, because the stored width defaults to 0 before
            // any video has loaded.
            if (sharedPreferences.getInt("savedVideoWidth", 0) > 0) {
                holder.setFixedSize(Math.round(screenWidth),
                        Math.round(screenWidth * sharedPreferences.getInt("savedVideoHeight", 0) / sharedPreferences.getInt("savedVideoWidth", 0)));
                 // Resetting the zoom makes the slider listener resize with the new screenWidth
                 // plus 0; if the progress is already 0, the listener does not fire and the size
                 // set above stands.
                 zoomSlider.setProgress(0);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
            screenHeight = getActualScreenHeight();
            screenWidth = getActualScreenWidth();
            if (sharedPreferences.getInt("savedVideoWidth", 0) > 0) {
                holder.setFixedSize(Math.round(screenWidth),
                        Math.round(screenWidth * sharedPreferences.getInt("savedVideoHeight", 0) / sharedPreferences.getInt("savedVideoWidth", 0)));
                zoomSlider.setProgress(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Window features have to be requested before the content view is set, which happens
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        decorView = getWindow().getDecorView();
        int uiOptions;
        // On API 26 and later this replaces the decor view's UI flags with the light navigation
        // bar flag alone.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            uiOptions = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActivityPlayerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
        // Gives the horizontal scroll view a reference to the vertical scroll view through its
        // scrollView field.
        binding.horizontal.scrollView = binding.vertical;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            playbackParams = new PlaybackParams();
        }
        localSettBtn = findViewById(R.id.localsettBtn);
        mPreview = findViewById(R.id.surfaceView);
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

        // onTouch feeds this detector only with multi-pointer events; its MyPinchListener turns
        // pinches into zoom slider changes.
        mScaleDetector = new ScaleGestureDetector(this, new MyPinchListener());

        // The same onTouch handles touches on all four views, so a tap anywhere on the video can
        // bring back the controls.
        vScrollView.setOnTouchListener(this);
        hScrollView.setOnTouchListener(this);
        mPreview.setRelativeLayoutWithControls(controlContainer);
        mPreview.setOnTouchListener(this);
        decorView.setOnTouchListener(this);

        // Any scroll of the vertical view clears the lock-mode tap count and hides the controls at
        // once.
        vScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                vScrollView.getScrollY();
                hScrollView.getScrollX();
                tap = 0;
                controlContainer.setVisibility(View.GONE);
            }
        });

        localSettBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMediaSpeedController();
            }
        });

        pauseAndPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback and keeps the button icon and the pause overlay in step with
                // it; the autoHideCount reset restarts the hide countdown.
                if (mp.isPlaying()) {
                    pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
                    mp.pause();
                    pauseView.setVisibility(View.VISIBLE);
                } else {
                    pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                    mp.start();
                    pauseView.setVisibility(View.GONE);
                }
                autoHideCount = 0;
            }
        });
        // Locking hides the controls, shows the unlock button and makes the system bars
        // sticky-immersive, so touches no longer reveal the controls.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = true;
                Toast toast = new Toast(PlayerActivity.this);
                toast.setView(LayoutInflater.from(PlayerActivity.this).inflate(R.layout.lock_message,null,false));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if (controlContainer.getVisibility() == View.VISIBLE) {
                    controlContainer.startAnimation(AnimationUtils.loadAnimation(PlayerActivity.this, android.R.anim.fade_out));
                    controlContainer.setVisibility(View.GONE);
                }
                if (unLockButton.getVisibility() == View.GONE) {
                    unLockButton.startAnimation(AnimationUtils.loadAnimation(PlayerActivity.this, android.R.anim.fade_in));
                    unLockButton.setVisibility(View.VISIBLE);
                }
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    decorView.setSystemUiVisibility(uiOptions);
                }
                resetAutohide();
            }
        });
        unLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = false;
                // Controls and system bars are restored only if the controls are hidden at the
                // time of the click.
                if (controlContainer.getVisibility() == View.GONE) {
                    controlContainer.setVisibility(View.VISIBLE);
                    unLockButton.setVisibility(View.GONE);
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                    resetAutohide();
                }
            }
        });
        autoHidehandler = new Handler();
        // Starts the one-second hide loop. onStop cancels it and onRestart starts it again.
        autoHidehandler.postDelayed(new autoHideControls(), 1000);
        screenHeight = getActualScreenHeight();
        screenWidth = getActualScreenWidth();
        holder = mPreview.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // An exception while reading the extra, such as the intent having no extras, falls back to
        // the intent's data URI as a string. If that also fails, the first exception is printed
        // and nothing plays.
        try {
            filepath = getIntent().getExtras().getString("video_path");
            play();
        } catch (Exception e) {
            try {
                filepath = getIntent().getData().toString();
                play();
            } catch (Exception e1) {
                e.printStackTrace();
            }

        }

        // durationMax was set by play(). Example: 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3723
        // - 3720 = 3 s, shown as "01:02:03"; a failed load leaves 0, shown as "00:00:00".
        long millis = durationMax;

        String hms = String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );

        rightDuration.setText(hms);
        // The slider's units are milliseconds, so its progress and the player position map one to
        // one.
        durationSlider.setMax(mp.getDuration());
        durationhandler.postDelayed(new updateDuration(), 1);
        // The progress is added to screenWidth, so the surface can grow from one to six screen
        // widths. Example: a 1080 px screen gives a maximum progress of 5400 and a width of up to
        // 6480.
        zoomSlider.setMax(Math.round(screenWidth * 5));
        zoomSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                controlContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The guard avoids dividing by a zero video width. Example: screenWidth 1080,
                // progress 540 and a 1920x1080 video give 1620 x 1620*1080/1920 = 1620 x 911.
                if (mp.getVideoWidth() > 0) {
                    holder.setFixedSize(Math.round((screenWidth + progress)),
                            Math.round((screenWidth + progress) * mp.getVideoHeight() / mp.getVideoWidth()));
                    resetAutohide();
                    // When zoom returns to 0, the vertical view is scrolled near its middle,
                    // offset by the scrollbar size.
                    if (progress == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            vScrollView.scrollTo(0, Math.round((vScrollView.getMaxScrollAmount() / 2) - (vScrollView.getScrollBarSize())));
                        }
                    }
                }
            }
        });
        // At the end of playback, any lock is cleared and the controls come back so the user can
        // restart or leave.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
                locked = false;
                if (controlContainer.getVisibility() == View.GONE) {
                    controlContainer.setVisibility(View.VISIBLE);
                    unLockButton.setVisibility(View.GONE);
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                    resetAutohide();
                }
            }
        });
        durationSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // onProgressChanged cannot tell user drags from updateDuration's setProgress calls, so
            // this flag limits seeking to changes made while a finger is on the slider.
            boolean touched = false;

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                touched = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                touched = false;
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                rememberCurrentDuration = progress;
                if (touched) {
                    mp.seekTo(progress);
                    resetAutohide();
                }
            }
        });

        scaleGestureDetector = new ScaleGestureDetector(PlayerActivity.this, new MyOnScaleGestureListener());
        // The ad unit id comes from AdvertPro after nextInterstitial() advances it. The ad is
        // shown as soon as it loads, and pauseByAds lets onResume restart playback afterwards.
        AdvertPro advertPro = new AdvertPro(PlayerActivity.this);
        advertPro.nextInterstitial();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(advertPro.getInterstitial());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    pauseByAds = true;
                }
            }
        });
    }

    /**
     * Every onScale event adds 1 to the zoom slider whatever the pinch direction, so this listener
     * only ever zooms in.
     */
    public class MyOnScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            zoomSlider.setProgress(zoomSlider.getProgress() + 1);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    /**
     * Copies the position into the slider and the left clock only while playing, then reposts
     * itself 1 ms later until the activity is left. Player exceptions are caught so the loop
     * survives them, and it keeps reposting while the player is null.
     */
    class updateDuration implements Runnable {
        public void run() {
            if (!I_AM_NOT_IN_ACTIVITY) {
                if (mp != null) {
                    try {
                        if (mp.isPlaying()) {
                            durationSlider.setProgress(mp.getCurrentPosition());
                            long millis = mp.getCurrentPosition();
                            String hms = String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                                    TimeUnit.MILLISECONDS.toMinutes(millis)
                                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                    TimeUnit.MILLISECONDS.toSeconds(millis)
                                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                            );
                            leftDuration.setText(hms);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                durationhandler.postDelayed(this, 1);
            }
        }
    }

    /**
     * Lock-mode tap counter: each tap schedules tap = 0 after 300 ms, so a toggle needs the third
     * tap within 300 ms of the first.
     */
    int tap = 0;
    Handler tapHandler = new Handler();

    /**
     * Runs once a second. From the fourth tick since the last reset, and only while playing, it
     * fades out the unlock button and controls and reapplies sticky immersive mode on every later
     * tick; it reposts itself even after an exception.
     */
    class autoHideControls implements Runnable {
        public void run() {
            autoHideCount++;
            if (autoHideCount >= 4) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        if (unLockButton.getVisibility() == View.VISIBLE) {
                            unLockButton.startAnimation(AnimationUtils.loadAnimation(PlayerActivity.this, android.R.anim.fade_out));
                            unLockButton.setVisibility(View.GONE);
                        }
                        if (controlContainer.getVisibility() == View.VISIBLE) {
                            controlContainer.startAnimation(AnimationUtils.loadAnimation(PlayerActivity.this, android.R.anim.fade_out));
                            controlContainer.setVisibility(View.GONE);
                        }
                        View decorView = getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            autoHidehandler.postDelayed(this, 1000);
        }
    }

    public void resetAutohide() {
        autoHideCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mp.pause();
        pauseView.setVisibility(View.VISIBLE);
        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
        I_AM_NOT_IN_ACTIVITY = true;
        durationhandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPreview.requestFocus();
        I_AM_NOT_IN_ACTIVITY = false;
        // onPause removed the duration loop's callbacks, so a new updateDuration loop is posted
        // here.
        durationhandler.postDelayed(new updateDuration(), 1);
        if (controlContainer.getVisibility() == View.GONE) {
            controlContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            controlContainer.setVisibility(View.VISIBLE);
            resetAutohide();
        }
        if (pauseByAds == true) {
            mp.start();
            pauseByAds = false;
            pauseView.setVisibility(View.GONE);
            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mp.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Must run with the player in the idle state: on the first call from onCreate, or after
     * reset() in the speed dialog. An IOException is routed to onError and returns early; the two
     * other caught exceptions are only printed before playback starts.
     */
    void play() {
        try {
            mp.setOnErrorListener(this);
            mp.setDataSource(filepath);
            mp.prepare();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mp.setPlaybackParams(playbackParams);
            }
            // Stores the video size for onConfigurationChanged, which sizes the buffer from these
            // values.
            preferences = getSharedPreferences("zoom_play",MODE_PRIVATE).edit();
            preferences.putInt("savedVideoWidth", mp.getVideoWidth());
            preferences.putInt("savedVideoHeight", mp.getVideoHeight());
            preferences.apply();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        durationMax = mp.getDuration();
        mp.start();
        // Seeks to the slider's last position, which is 0 on first load and the current position
        // after a speed or pitch rebuild.
        mp.seekTo(rememberCurrentDuration);
        pauseView.setVisibility(View.GONE);
        height = mp.getVideoHeight();
        width = mp.getVideoWidth();
        // Sizes the buffer to the screen width at the video's aspect ratio and centres the
        // vertical scroll; the guard avoids dividing by zero for audio-only or unknown sizes.
        if (mp.getVideoWidth() > 0) {
            holder.setFixedSize(Math.round((screenWidth)),
                    Math.round((screenWidth) * mp.getVideoHeight() / mp.getVideoWidth()));
            vScrollView.scrollTo(0, Math.round(vScrollView.getMaxScrollAmount() / 2));
        }
        // This uses the display holder set in surfaceCreated.
        mp.setScreenOnWhilePlaying(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.performClick();
        event.getActionIndex();
        // On release, an unlocked player brings back hidden controls; a locked one shows the
        // unlock button and counts taps.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startTime = Calendar.getInstance().getTimeInMillis();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (locked == false) {
                if (controlContainer.getVisibility() == View.GONE) {
                    controlContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    controlContainer.setVisibility(View.VISIBLE);
                    View decorView = getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                    resetAutohide();
                }

            } else {
                if (unLockButton.getVisibility() == View.GONE) {
                    unLockButton.startAnimation(AnimationUtils.loadAnimation(PlayerActivity.this, android.R.anim.fade_in));
                    unLockButton.setVisibility(View.VISIBLE);
                }
                    tapHandler.postDelayed(new Runnable() {
                        public void run() {
                            tap = 0;
                        }
                    }, 300);

                tap++;
                // The third counted tap toggles playback and starts the count again from 0.
                if (tap > 2) {
                    tap = 0;
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                        pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_play);
                    } else {
                        if (mp != null) {
                            mp.start();
                            pauseView.setVisibility(View.GONE);
                            pauseAndPlay.setBackgroundResource(android.R.drawable.ic_media_pause);
                        }
                    }
                }
                resetAutohide();
            }
        }

        // Multi-pointer events hide the bars, controls and pause overlay, go to the pinch detector
        // and are consumed. Single-pointer events return false so the scroll views still scroll.
        if (event.getPointerCount() > 1) {

            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
            controlContainer.setVisibility(View.GONE);
            pauseView.setVisibility(View.GONE);
            mScaleDetector.onTouchEvent(event);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the controls without resetting autoHideCount, so the next tick that finds the count at
     * 4 or more hides them again.
     */
    public void showControls(View view) {
        controlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first error shows a dialog; later errors are only marked handled.
     */
    int erroCount = 0;

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (erroCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            Log.i("ErrorJ", String.valueOf(what));
            builder.setIcon(android.R.drawable.stat_notify_error);
            builder.setMessage(R.string.player_error_message);
            builder.setCancelable(false)
                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // OK closes the activity only when nothing is playing, so a recovered
                            // player keeps running.
                            if (!PlayerActivity.this.mp.isPlaying()) {
                                dialog.dismiss();
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            erroCount++;
        }
        return true;
    }

    /**
     * getRealSize on KitKat and later includes the system bars. The older getSize excludes them,
     * so the result can be smaller there.
     */
    public int getActualScreenWidth() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        return screenSize.x;
    }

    public int getActualScreenHeight() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        return screenSize.y;
    }

    public void rewind(View view) {
        // Jumps back 30,000 ms. Example: at 45,000 ms it seeks to 15,000.
        mp.seekTo(mp.getCurrentPosition() - 30000);
        resetAutohide();
    }

    public void fastForward(View view) {
        mp.seekTo(mp.getCurrentPosition() + 30000);
        resetAutohide();
    }

    class MyPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Zoom changes by 30 times the scale factor, added when the pinch grows and subtracted
         * otherwise, and the sum is truncated. Example: progress 100 with factor 1.05 gives 131,
         * and with factor 0.95 gives 71; SeekBar clamps the result to 0..max.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            Log.i("ZoomFactor", String.valueOf(scaleFactor));
            try {
                if (scaleFactor > 1.0f) {
                    zoomSlider.setProgress((int) (zoomSlider.getProgress() + (scaleFactor * 30)));
                } else {
                    zoomSlider.setProgress((int) (zoomSlider.getProgress() - (scaleFactor * 30)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }


        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }
    }

    @Override
    protected void onStop() {
        I_AM_NOT_IN_ACTIVITY = true;
        durationhandler.removeCallbacksAndMessages(null);
        autoHidehandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        autoHidehandler.postDelayed(new autoHideControls(), 1000);
    }

    @Override
    protected void onDestroy() {
        mp.release();
        mp = null;
        super.onDestroy();
    }

    /**
     * Resizes the preview view itself, not through the zoom slider. It starts each gesture from
     * the view's current size, and the compound multiply truncates to int; for example, 1080 x 0.9
     * gives 972. Below 200 px wide, it snaps back to the view's current size.
     */
    private class MyScaleGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        private int mW;
        private int mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mW *= detector.getScaleFactor();
            mH *= detector.getScaleFactor();

            if (mW < 200) {
                mW = mPreview.getWidth();
                mH = mPreview.getHeight();
            }

            mPreview.getHolder().setFixedSize(mW, mH);
            mPreview.getLayoutParams().width = mW;
            mPreview.getLayoutParams().height = mH;

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mW = mPreview.getWidth();
            mH = mPreview.getHeight();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * A confirmed single tap toggles playback. It returns false once the player has been released.
     */
    private class MySimpleOnGestureListener
            extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mp == null) {
                return false;
            }
            if (mp.isPlaying()) {
                mp.pause();
            } else {
                mp.start();
            }
            return true;
        }
    }
}
