/*
 * Shows the video files passed in by the launching intent as a list sorted by file name, and opens
 * the player for a tapped row. Each row the adapter builds starts a ThumbnailLoader. For a cached
 * video it reads the thumbnail and details files from a copy of the video's folder path under the
 * app cache directory. Otherwise it makes them with the platform thumbnail and metadata tools,
 * writes them there, and then shows them. files_LocationList and titles stay index-aligned with
 * the list rows. onDestroy sets cancelThumbnailLoaders so loaders that have not started their
 * background work return early. After a restore that follows the first one, the list is rebuilt by
 * scanning folder_path.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoPicker extends AppCompatActivity {
    PickerAdapter pickerAdapter;
    ListView listView;

    /**
     * Set only in onDestroy and checked once at the start of each loader's doInBackground, so a
     * loader already past that check finishes its work.
     */
    public boolean cancelThumbnailLoaders=false;
    /**
     * Absolute paths sorted by myComparator; index i is the same video as titles index i and list
     * row i, which the item click listener relies on.
     */
    ArrayList<String> files_LocationList=new ArrayList<>();
    ArrayList<String>titles=new ArrayList<>();
    boolean scrollingUP=false;
    private boolean isScrolling=false;
    /**
     * Set by the first loader that has to generate a thumbnail and never cleared, so later loaders
     * in the same activity skip the notice toast.
     */
    private boolean foundPendingThumbnail = false;

    /**
     * Comes from the "folder_path" extra, is saved under the "folder" key, and is the directory
     * that updateVideoList scans.
     */
    private String folder_path;

    ProgressBar thumbnailProgressBar;

    /**
     * The search item starts SearchActivity and then falls through to the superclass, so every
     * item returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {

            case R.id.app_bar_search:

                Intent i=new Intent(this.getBaseContext(),SearchActivity.class);
                startActivity(i);



        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater=getMenuInflater();

        menuInflater.inflate(R.menu.menuitems,menu);

        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // Stores folder_path so onRestoreInstanceState can read it back before updateVideoList
        // rescans that folder.
        savedInstanceState.putString("folder", folder_path);
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }


    @Override


    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        folder_path = savedInstanceState.getString("folder");

        // The first restore on an instance only clears the flag; any later restore rescans the
        // folder and scrolls back to the position recorded in onPause.
        if(first_open){
            first_open=false;
        }else{
            updateVideoList();

            // Runs after updateVideoList because setting a new adapter resets the list's scroll
            // position.
            listView.setSelection(currentPosition);
        }
    }

    boolean first_open=true;

    /**
     * Compares only the last path segment, lowercased, so "/b/apple.mp4" sorts before
     * "/a/Zoo.mp4". Equal names in different folders compare as 0, and the stable sort keeps them
     * in input order.
     */
    Comparator<String> myComparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            File f1 = new File(s1);
            File f2 = new File(s2);

            return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is made visible only once an ad has actually loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        listView=findViewById(R.id.pickerView);

        // The picker needs extras that contain "folder_list"; if the extras or that key are
        // missing, the user gets a toast and the activity closes.
        Bundle b=this.getIntent().getExtras();
        if (b != null) {
            if (this.getIntent().hasExtra("folder_list")){
                files_LocationList.addAll(b.getStringArrayList("folder_list"));
                // Sorting happens before generateFileNames so that titles are built in the same
                // order as the paths.
                Collections.sort(files_LocationList, myComparator);
                folder_path=b.getString("folder_path");
                titles=generateFileNames();
                pickerAdapter=new PickerAdapter(this,titles,files_LocationList);
                listView.setAdapter(pickerAdapter);
                // Keeps isScrolling true from any scroll callback until the list settles to the
                // idle state.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            isScrolling = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        isScrolling = true;
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row position indexes files_LocationList directly, since the adapter
                        // was built from this same list.
                        startActivity(new Intent(VideoPicker.this,PlayerActivity.class).putExtra("video_path",files_LocationList.get(i)));
                    }
                });
            }else{
                Toast.makeText(this, "There was an error  loading \nthis features on this device!", Toast.LENGTH_LONG).show();

                finish();

            }
        }else {
            Toast.makeText(this, "There was an error  loading \nthis features on this device!", Toast.LENGTH_LONG).show();

            finish();

        }
    }

    /**
     * Queries the MediaStore video table for file paths, and the HashSet drops duplicate paths, so
     * the result order is unspecified. An empty cursor makes getString throw at an invalid
     * position. A null cursor throws when it is used. Both are caught and yield an empty list
     * rather than null.
     */
    public static ArrayList<String> getAllMedia(Context context) {
        HashSet<String> videoItemHashSet = new HashSet<>();
        String[] projection = { MediaStore.Video.VideoColumns.DATA , MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        try
        {
            cursor.moveToFirst();
            do{
                videoItemHashSet.add((cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))));
            }while(cursor.moveToNext());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) cursor.close();
        }


        return new ArrayList<>(videoItemHashSet);
    }

    /**
     * Builds the display names as the last path segment of each path, in the same order as
     * files_LocationList, so "/x/Movies/a.mp4" becomes "a.mp4".
     */
    public ArrayList<String> generateFileNames(){
        ArrayList<String>titles=new ArrayList<>();
        for(String path:files_LocationList)
        {
            File f=new File(path);

            titles.add(f.getName());
        }

        return titles;
    }
    /**
     * Reads the file line by line and joins the lines with no separator. A details file written as
     * duration, blank line, resolution therefore comes back as the duration and resolution run
     * together. A missing file is caught and gives an empty string.
     */
    public String getVideoDetails(String vid){

        File f= new File(vid);
        StringBuilder sb= new StringBuilder();

        try (FileReader fr = new FileReader(f);
             BufferedReader br = new BufferedReader(fr)) {
            String letto;
            while((letto = br.readLine())!=null)sb.append(letto);
        }catch (IOException e){
            e.printStackTrace();
        }

        return sb.toString();


    }

    /**
     * Overwrites the file at path with details. The parent directory must already exist, which
     * doInBackground ensures with mkdirs; otherwise the IOException is only printed.
     */
    private void writeDuration(String details,String path) {

        try (BufferedWriter output = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(path)))) {
            output.write(details);
            output.flush();
            output.close();
            System.out.println("Done");
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Holds the paths and titles lists passed in by the activity; the row count comes from the
     * titles list, so both lists must have the same length.
     */
    class PickerAdapter extends BaseAdapter {

        ArrayList<String>files_path=new ArrayList<>();
        Context ctx;
        ArrayList<String>title_List=new ArrayList<>();

        public PickerAdapter(Context ctx, ArrayList<String> title_List, ArrayList<String> files_path){
            this.ctx = ctx;
            this.title_List = title_List;
            this.files_path = files_path;
            hasStableIds();
        }


        @Override
        public int getCount() {
            return title_List.size();
        }

        @Override
        public Object getItem(int i) {
            return title_List.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener goes by position, not by id.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final String filePath=files_path.get(position);

            LayoutInflater inflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View row=inflater.inflate(R.layout.picker_row,parent,false);

            ViewKeeper holder=new ViewKeeper();
            holder.parent=row.findViewById(R.id.media_row_parent);
            holder.thumbView=row.findViewById(R.id.picker_imageView);
            holder.titleView=row.findViewById(R.id.picker_textView);
            holder.durationView=row.findViewById(R.id.duration_View);

            // Alternates row backgrounds by position parity, so rows 0, 2 and 4 share one color
            // and rows 1, 3 and 5 share the other.
            if(position%2==0)
            {
                holder.parent.setBackgroundColor(Color.parseColor("#14CCCCCC"));
            }else{
                holder.parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }


            // The path arrives through the constructor, so execute is called without arguments and
            // doInBackground ignores its parameters.
            ThumbnailLoader loader=new ThumbnailLoader(files_path.get(position), holder.thumbView, holder.durationView);
            loader.execute();
            holder.titleView.setText(title_List.get(position));


            return row;
        }

        /**
         * Computes a formatted duration line off the main thread; anchorTextView must be called
         * before execute, because onPostExecute writes to that view.
         */
        private class DurationRetriever extends AsyncTask<String,Void,String>{

            TextView durationTextView;

            public void anchorTextView(TextView textView){
                this.durationTextView=textView;
            }
            @Override
            protected String doInBackground(String... strings) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(getBaseContext(), Uri.parse(strings[0]));

                long duration= Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Splits milliseconds into hours, minutes and seconds. For 3,725,000 ms: hours 1,
                // minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, giving "01:02:05".
                String mediaDetails = getString(R.string.duration_text)+" "+String.format(Locale.ENGLISH,"%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }


                return mediaDetails;
            }

            @Override
            protected void onPostExecute(String mediaDetails) {
                super.onPostExecute(mediaDetails);

                durationTextView.setText(mediaDetails);
            }
        }


        /**
         * Loads one row's thumbnail and details. onPreExecute serves cached files. doInBackground
         * generates missing files. onProgressUpdate reads the files back onto the row's views on
         * the main thread.
         */
        class ThumbnailLoader extends AsyncTask<String,Bitmap,Void>{

            String videoPath;
            ImageView imageView;
            TextView durationTextView;
            String durationTemp;

            public ThumbnailLoader(String videoPath,ImageView imageView,TextView durationTextView) {
                this.videoPath=videoPath;
                this.imageView=imageView;
                this.durationTextView=durationTextView;
            }

            public void anchorTextView(TextView textView){
                this.durationTextView=textView;

            }
            public void setVideoPath(String videoPath){
                this.videoPath=videoPath;

            }
            public void anchorImageView(ImageView imageView){
                this.imageView=imageView;
            }

            @Override
            protected void onPreExecute() {

                // Cached thumbnail and details live under the cache dir, mirroring the video's folder
                File cacheDir = getCacheDir();
                File videoFile;
                videoFile = new File(videoPath);
                String videoFileName = videoFile.getName();
                // The cache path appends the video's parent folder to the cache dir, so a video in
                // "/storage/Movies" gets "<cacheDir>/storage/Movies/<name>.thumbnail" and a
                // matching ".duration" file.
                String thumbnailCacheDir = cacheDir.getAbsolutePath() + videoFile.getParent();
                File thumbnailFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".thumbnail");
                File durationFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".duration");

                if (thumbnailFile.exists()) {
                    //TODO optimize thumbnail a little bit more
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and half height, so a 512x384 thumbnail loads as
                    // 256x192, a quarter of the pixels.
                    options.inSampleSize = 2;

                    Bitmap b = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(),options);

                    // Views are filled only while visible; a null decode leaves the current image
                    // in place.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        if (b != null) {
                            imageView.setImageBitmap(b);

                        }
                    }

                    if (durationTextView.getVisibility()==View.VISIBLE) {

                        // Shows an empty line if the details file is missing while the thumbnail
                        // exists.
                        String mediaDetails=getVideoDetails(durationFile.getAbsolutePath());

                        durationTextView.setText(mediaDetails);
                    }

                    // Cancelling here, before the task is handed to its executor, keeps the
                    // generation path from running for a video that is already cached.
                    this.cancel(true);

                }
                else{
                    super.onPreExecute();
                }
            }

            @Override
            protected Void doInBackground(String... strings) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap ThumbnailIcon = BitmapFactory.decodeResource(getResources(),R.drawable.wait_icon);

                    // Returning early after the activity is destroyed also skips publishProgress,
                    // so destroyed rows are not touched.
                    if (cancelThumbnailLoaders) {
                        this.cancel(true);
                        return null;
                    }
                try {

                    File cacheDir = getCacheDir();
                    File videoFile;
                    videoFile = new File(videoPath);
                    String videoFileName = videoFile.getName();
                    String thumbnailCacheDir = cacheDir.getAbsolutePath() + videoFile.getParent();
                    File thumbnailFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".thumbnail");
                    File durationFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".duration");

                    Log.i("AppFilesDir",durationFile.getAbsolutePath());

                    if(thumbnailFile.exists()){
                        BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(),options);
                    }
                    else {
                        if (!foundPendingThumbnail) {
                            foundPendingThumbnail = true;
                            // Toasts must be shown from the main thread, so the notice is posted
                            // to the main looper from this worker thread.
                            Handler handler = new Handler(Looper.getMainLooper());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        Toast toast = new Toast(getApplicationContext());
                                        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
                                        View mView = mInflater.inflate(R.layout.thumbnail_toast, null, false);
                                        toast.setView(mView);
                                        toast.setDuration(Toast.LENGTH_LONG);
                                        toast.show();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Creates the mirrored folder chain so that both the details writer and
                        // the thumbnail stream below can open their files.
                        new File(thumbnailCacheDir).mkdirs();

                        Bitmap bitmapTemp = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
//TODO optimize for fast image gen
                        //Metadata retrieval

                        if (!durationFile.exists()) {
                            // Details are generated only when the details file is absent, so an
                            // existing details file is kept even when the thumbnail is
                            // regenerated.
                            MediaMetadataRetriever meta = new MediaMetadataRetriever();
                            meta.setDataSource(getBaseContext(), Uri.parse(videoPath));

                            long duration = Long.parseLong(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            // Uses the same hours, minutes and seconds split as DurationRetriever,
                            // for example 65,000 ms gives "00:01:05".
                            String durationText = durationTemp = getString(R.string.duration_text) + " " + String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(duration),
                                    TimeUnit.MILLISECONDS.toMinutes(duration) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

                            // Appends width, "X" and height after the prefix string, for example
                            // "1920X1080" for a full-HD video.
                            String resolution = "\uD83D\uDD0E" + meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "X" + meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                            meta.release();
                            durationTemp += "  " + resolution;

                            // The details file holds the duration line, a blank line, and the
                            // resolution line.
                            String toWriteOnDurationFile = durationText + "\n\n" + resolution;

                            writeDuration(toWriteOnDurationFile, durationFile.getAbsolutePath());
                        }

                        int count=0;
                        File off_thumbnailFile=new File(thumbnailFile.getAbsolutePath());

                        Log.i("FilePathFuture",off_thumbnailFile.getAbsolutePath());
                        // The file is opened even when no thumbnail could be made, leaving an
                        // empty file that later passes treat as cached. The image is JPEG at
                        // quality 80; BitmapFactory detects the format from the content, so the
                        // ".thumbnail" extension does not matter.
                        FileOutputStream out = new FileOutputStream(off_thumbnailFile);
                        if (bitmapTemp != null) bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                        out.close();

                    }

                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }catch (SecurityException sex){
                    sex.printStackTrace();
                }catch (Exception ex){
                    ex.printStackTrace();

                    Fabric.getLogger().e("Caught! Exception from Thumbnail", ex.toString());

                    Fabric.getLogger().e("Exception Message from Thumbnail", ex.getMessage());

                }
                // Runs after success or after any caught exception, so the row always shows
                // whatever is on disk at that point.
                this.publishProgress();
                return null;
            }

            @Override
            protected void onProgressUpdate(Bitmap... values) {
                super.onProgressUpdate(values);

                File cacheDir = getCacheDir();
                File videoFile;
                videoFile = new File(videoPath);
                String videoFileName = videoFile.getName();
                String thumbnailCacheDir = cacheDir.getAbsolutePath() + videoFile.getParent();
                File thumbnailFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".thumbnail");
                File durationFile = new File(thumbnailCacheDir + File.separator + videoFileName + ".duration");

                //TODO optimize thumbnail a little bit more
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;

                Bitmap b = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(),options);
                // The image stays hidden when decoding fails and is faded in only when a bitmap
                // exists.
                imageView.setVisibility(View.INVISIBLE);
                if (b != null) {
                    imageView.setImageBitmap(b);
                    imageView.startAnimation(AnimationUtils.loadAnimation(VideoPicker.this, android.R.anim.fade_in));
                    //TODO implement animation fast
                    imageView.setVisibility(View.VISIBLE);
                }
                // The details text is always set and faded in, even when it is empty.
                String mediaDetails=getVideoDetails(durationFile.getAbsolutePath());

                durationTextView.setVisibility(View.INVISIBLE);

                durationTextView.setText(mediaDetails);
                durationTextView.startAnimation(AnimationUtils.loadAnimation(VideoPicker.this, android.R.anim.fade_in));
                durationTextView.setVisibility(View.VISIBLE);

            }
        }


    }

    /**
     * Pairs a row's title and thumbnail views; anchorViews sets both in one call.
     */
    static class ViewHolder{
        TextView titleView;
        ImageView thumbView;

        public void anchorViews(ImageView imageView, TextView textView){
            this.titleView=textView;
            this.thumbView=imageView;

        }
    }


    /**
     * Per-row view references, filled fresh in getView for each inflated row.
     */
    static class ViewKeeper{
        public LinearLayout parent;
        public ImageView thumbView;
        public TextView titleView;
        public TextView durationView;
        public PickerAdapter.ThumbnailLoader tloader;
    }

    /**
     * On API 23 and above this checks the read permission at runtime. If the permission is
     * missing, it asks for it with request code 1 and returns false, because the user's answer
     * arrives later. Each branch also shows a toast.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Read Permission Granted!!", Toast.LENGTH_LONG).show();
                return true;
            } else {

                Toast.makeText(this, "Read Permission Denied!!", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Toast.makeText(this, "Read Permission Granted", Toast.LENGTH_LONG).show();

            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call so loaders that have not yet begun their background work
        // see it and stop.
        cancelThumbnailLoaders=true;
        super.onDestroy();

    }

    /**
     * Rebuilds both lists from a non-recursive scan of folder_path's direct children, sorts them
     * like onCreate does, and installs a new adapter that replaces the old one.
     */
    public void updateVideoList(){

        files_LocationList.clear();

        titles.clear();

        Log.i("folder_path", folder_path);
        for (File file : new File(folder_path).listFiles()) {
            if (isMediaFile(file)) {
                files_LocationList.add(file.getAbsolutePath());
            }
        }
        Collections.sort(files_LocationList, myComparator);

        titles = generateFileNames();

        pickerAdapter = new PickerAdapter(this, titles, files_LocationList);

        listView.setAdapter(pickerAdapter);
    }

    /**
     * Directories are rejected even if their names end in a video extension. Suffix matching is
     * case-sensitive, so "clip.mp4" is accepted and "clip.MP4" is not.
     */
    public boolean isMediaFile(File file){


        if(file.isDirectory()){

            return false;
        }

        return file.getName().endsWith(".mp4")||file.getName().endsWith(".avi")
                ||file.getName().endsWith(".flv")||file.getName().endsWith(".mov")
                ||file.getName().endsWith(".mpg")||file.getName().endsWith(".webm")
                ||file.getName().endsWith(".wmv")||file.getName().endsWith(".mkv")
                ||file.getName().endsWith(".3gp")||file.getName().endsWith(".m4v");
    }
/**
 * The first visible row recorded in onPause, used by onRestoreInstanceState to scroll back after
 * the rescan.
 */
int currentPosition=0;
    @Override
    protected void onPause() {

        currentPosition = listView.getFirstVisiblePosition();


        super.onPause();
    }

    @Override
    protected void onResume() {



        super.onResume();


    }
}
