/*
 * Shows a history of videos that are stored as one serialized ArrayList of eVideo in the app's
 * private files directory, at MostRecent/recent.ser. Both onCreate and onResume call
 * populateRecentList, which rereads the file into the shared recentVideoList field. It then either
 * replaces the whole screen with an "Empty!" label or binds an adapter whose rows open a video on
 * tap and offer to share its link on long press. The clear-history menu action deletes the file
 * and reloads. saveSerializeFile writes the same single-object format that convertToObject reads
 * back.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class MostRecentActivity extends AppCompatActivity {

    ListView recentListView;
    File mostRecentDir;
    File mostRecentSerialFile;
    /**
     * Shared by the adapter, which reads it live on every getCount, getItem and getView call, so
     * it must be refilled before the adapter is set.
     */
    ArrayList<eVideo> recentVideoList = new ArrayList<>();
    eVideoRecentAdapter adapter;
    /**
     * Kept as a field so the dialog's own No button can dismiss it after create() has run.
     */
    AlertDialog deleteDialog;
    /**
     * Holds the most recently created share dialog; the local builder with the same name inside
     * populateRecentList shadows it, hence the qualified MostRecentActivity.this access there.
     */
    AlertDialog shareDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most_recent);
        setTitle("History");
        populateRecentList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int action_id = item.getItemId();

        if(action_id == R.id.clearHistory){

            AlertDialog.Builder clearHistoryDialog = new AlertDialog.Builder(this);
                clearHistoryDialog.setTitle("Clear Everything");
                clearHistoryDialog.setMessage("Are you Sure?");
                clearHistoryDialog.setIcon(android.R.drawable.ic_delete);
                clearHistoryDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Without a file there is nothing to clear; after deletion the reload
                        // takes the no-file branch and shows the "Empty!" label.
                        if(mostRecentSerialFile.exists()){
                            mostRecentSerialFile.delete();
                            populateRecentList();
                        }
                    }
                });
                clearHistoryDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDialog.dismiss();
                        Toast.makeText(MostRecentActivity.this, "History Preserved!", Toast.LENGTH_LONG).show();

                    }
                });

                deleteDialog = clearHistoryDialog.create();
                deleteDialog.show();

        }


        // The superclass result is returned even when clearHistory was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recent, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here picks up history that changed while another screen was in front. On first
        // launch the file is read twice, once from onCreate and once from onResume.
        populateRecentList();
    }

    private void populateRecentList(){


        recentListView =findViewById(R.id.recentListView);
        // Resolves to getFilesDir()/MostRecent/recent.ser; mkdirs has no effect when the directory
        // already exists.
        mostRecentDir = new File(this.getFilesDir() + File.separator + "MostRecent");
        mostRecentDir.mkdirs();
        mostRecentSerialFile = new File(mostRecentDir.getAbsolutePath() + File.separator + "recent.ser");


        if(mostRecentSerialFile.exists()){

            // Clearing first keeps repeated reloads from appending duplicate entries.
            recentVideoList.clear();
            // convertToObject returns an empty list rather than null on any read failure, so a
            // corrupt file ends up in the "Empty!" branch below.
            recentVideoList.addAll(convertToObject(mostRecentSerialFile));

            if(recentVideoList.isEmpty()){

                TextView emptyTextView = new TextView(this);
                emptyTextView.setText("Empty!");
                emptyTextView.setTextSize(30f);
                emptyTextView.setGravity(Gravity.CENTER);
                setContentView(emptyTextView);
            }else{

                adapter = new eVideoRecentAdapter();
                recentListView.setAdapter(adapter);


                recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The row's link travels to OnlineVideoSearch under the extra key
                            // "eVideo_link".
                            eVideo selectedVideo = (eVideo) adapter.getItem(position);
                            Intent selectVideoIntent = new Intent(MostRecentActivity.this, OnlineVideoSearch.class)
                                    .putExtra("eVideo_link", selectedVideo.getVlink());
                            startActivity(selectVideoIntent);
                    }
                });

                // One builder is made per reload and reused for every long press; each press
                // resets its title, message and both buttons before create(), so later presses
                // override earlier settings.
                final AlertDialog.Builder shareDialog = new AlertDialog.Builder(this);
                recentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {

                           shareDialog.setTitle("Link!");
                           shareDialog.setMessage("Share this video link?");
                           shareDialog.setIcon(android.R.drawable.ic_menu_share);
                           shareDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {

                                   // pos is final and captured, so Yes shares the row that was
                                   // long-pressed, not whichever row is current later.
                                   eVideo videoToShare = recentVideoList.get(pos);

                                   Intent linkIntent = new Intent(Intent.ACTION_SEND);
                                   linkIntent.setType("text/plain");

                                   linkIntent.putExtra(Intent.EXTRA_SUBJECT, videoToShare.getVtitle());
                                   linkIntent.putExtra(Intent.EXTRA_TEXT, videoToShare.getVlink());
                                   // The video title serves as both the share subject and the
                                   // chooser's heading.
                                   startActivity(Intent.createChooser(linkIntent, videoToShare.getVtitle()));
                               }
                           });
                           shareDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {

                                   MostRecentActivity.this.shareDialog.dismiss();

                               }
                           });

                           MostRecentActivity.this.shareDialog = shareDialog.create();
                           MostRecentActivity.this.shareDialog.show();
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;

                    }
                });
            }

        }else{


            TextView emptyTextView = new TextView(this);
            emptyTextView.setText("Empty!");
            emptyTextView.setTextSize(30f);
            emptyTextView.setGravity(Gravity.CENTER);
            setContentView(emptyTextView);
        }
    }

    /**
     * Reads one object from the file and casts it, unchecked, to ArrayList<eVideo>. Any failure is
     * caught and logged, such as a missing file, a stream error or a class mismatch. Because
     * addAll runs only after readObject succeeds, the result on failure is an empty list.
     */
    public ArrayList<eVideo> convertToObject(File serializedFileIn){

        ArrayList<eVideo> EVideoList = new ArrayList<>();

        try (FileInputStream fis = new FileInputStream(serializedFileIn);
             ObjectInputStream ois = new ObjectInputStream(fis)) {

            EVideoList.addAll((ArrayList<eVideo>) ois.readObject());

            ois.close();

        }catch (Exception e){
            Log.i("testAAA_OVZoomer", e.toString());
            e.printStackTrace();
        }

        return EVideoList;
    }

    /**
     * Writes the whole list as a single object. FileOutputStream truncates any existing file, so
     * each call replaces the stored history. Errors are only logged, and the caller cannot tell
     * that saving failed.
     */
    public void saveSerializeFile(ArrayList<eVideo> EvideoList, File serializedFileDest){

        try (FileOutputStream fos = new FileOutputStream(serializedFileDest);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {

            oos.writeObject(EvideoList);
            oos.close();

        }
        catch (FileNotFoundException e){
            Log.i("Player", e.toString());
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            Log.i("Player", e.toString());
            e.printStackTrace();
        }
    }


    /**
     * An inner class, so it reads the enclosing activity's recentVideoList directly instead of
     * holding its own copy.
     */
    class eVideoRecentAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return recentVideoList.size();
        }

        @Override
        public Object getItem(int position) {
            return recentVideoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to the click listeners carries no
            // information; the handlers use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflat = (LayoutInflater) getBaseContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is never reused. A null parent
            // means the row's root layout parameters are not applied.
            View row = inflat.inflate(R.layout.recent_row, null, false);

            eVideo currentEVideo = recentVideoList.get(position);
            TextView tv = row.findViewById(R.id.picker_textView);
            TextView linkView = row.findViewById(R.id.link_view);
            TextView datetime = row.findViewById(R.id.dateTimeView);

            // Each row shows three stored fields of the video: its date-and-time string, its title
            // and its link.
            datetime.setText(currentEVideo.getDateAndtime());
            tv.setText(currentEVideo.getVtitle());
            linkView.setText(currentEVideo.getVlink());

            return row;
        }
    }
}
