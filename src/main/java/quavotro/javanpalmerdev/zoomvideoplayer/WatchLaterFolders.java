/*
 * Lists the saved video lists kept as files under the app's WatchLaterPiles directory, sorted by
 * name, and lets the user open, share or delete them. On first start it writes favorites.ser with
 * one default entry. populateListView then reads the directory into WatchLaterPiles and builds a
 * PileAdapter over that same array, so list positions index the array directly. A tap hands the
 * file path to eVideoViewer, and a long press turns the file's titles and links into shared plain
 * text through shareFolderLinks and convertToObject. The options menu sets deleteMode, and rows
 * marked into deleteList leave the disk only when Confirm is pressed.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Arrays;
import java.util.Comparator;

public class WatchLaterFolders extends AppCompatActivity {

    ListView listView;
    LinearLayout parent;
    File favSerialListFile;
    File WatchLaterPilesDir;
    /**
     * Directory listing sorted by name; adapter positions and the pos given to shareFolderLinks
     * index this array, so it must be replaced together with the adapter.
     */
    File[] WatchLaterPiles;
    PileAdapter adapter;
    /**
     * Kept in a field so the No button can dismiss the dialog it belongs to; it is assigned before
     * show(), so it is set by the time No can be pressed.
     */
    AlertDialog shareDialog;
    private AlertDialog deleteDialog;
    /**
     * True from choosing the delete menu item until Confirm is pressed; PileAdapter shows per-row
     * delete buttons only while it is set.
     */
    private boolean deleteMode = false;
    /**
     * Built once in onCreate and refilled with Undo and Confirm buttons each time delete mode
     * starts.
     */
    private LinearLayout deleteModeHeader;
    /**
     * Files marked for deletion but still on disk; their rows are drawn greyed, and the files are
     * deleted on Confirm or forgotten on Undo.
     */
    ArrayList<File> deleteList = new ArrayList<>();
    /**
     * Orders path strings by their last name component, ignoring case: for "/x/Zeta.ser" and
     * "/y/alpha.ser" it compares "zeta.ser" with "alpha.ser" and returns a positive value.
     */
    Comparator<String> fileComparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {

            File lhsfile = new File(lhs);
            File rhsfile = new File(rhs);

            return lhsfile.getName().toLowerCase().compareTo(rhsfile.getName().toLowerCase());
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.watch_later_folder_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true below, but only the delete item changes any state.
        if (item.getItemId() == R.id.deleteFolders) { //delete mode
            deleteMode = true;

            // A weight sum of 2, with each button at weight 1 and width 0, splits the header into
            // two equal halves.
            deleteModeHeader.setWeightSum(2);
            deleteModeHeader.setGravity(Gravity.CENTER);
            deleteModeHeader.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams paramsHeader = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            Button btn1 = new Button(WatchLaterFolders.this);
            btn1.setLayoutParams(paramsHeader);
            btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_undo, 0, 0, 0);
            btn1.setText("Undo");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmarks every row but leaves delete mode on; the redraw drops the greyed
                    // look and brings back each row's delete button.
                    deleteList.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(WatchLaterFolders.this, "Undo", Toast.LENGTH_LONG).show();
                }
            });
            Button btn2 = new Button(WatchLaterFolders.this);
            btn2.setLayoutParams(paramsHeader);
            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_confirm, 0, 0, 0);
            btn2.setText("Confirm");
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked files leave the disk only here; files that no longer exist are
                    // skipped.
                    for (File f : deleteList) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    // The toast shows only when at least one row was marked, so confirming with
                    // nothing marked just exits delete mode.
                    if (!deleteList.isEmpty()) {
                        Toast.makeText(WatchLaterFolders.this, "Deleted Successfully!", Toast.LENGTH_LONG).show();
                        deleteList.clear();
                    }

                    deleteMode = false;
                    parent.removeView(deleteModeHeader);
                    // Rereads the directory so deleted files drop out and WatchLaterPiles matches
                    // the new adapter.
                    populateListView();
                }
            });
            // Clearing first keeps repeated menu selections from stacking extra buttons.
            deleteModeHeader.removeAllViews();
            deleteModeHeader.addView(btn1);
            deleteModeHeader.addView(btn2);
            // Inserts the header as the parent's second child, and only when fewer than three
            // children are present; a parent that already holds three or more gets no header
            // added.
            if (parent.getChildCount() < 3) parent.addView(deleteModeHeader, 1);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_later);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setTitle("WatchLater - Zoom Video Player");

        listView = findViewById(R.id.watchLaterFoldersListView);
        parent = findViewById(R.id.parent);
        deleteModeHeader = new LinearLayout(this);

        // Prepare the serial content
        //Directory to hold all the serial content files of categories of viewings
        WatchLaterPilesDir = new File(getFilesDir() + File.separator + "WatchLaterPiles");
        // Make sure to create the dirs if they don't exist
        WatchLaterPilesDir.mkdirs();
        // The serial file holding the content of Zoom Youtube Videos in serial form
        favSerialListFile = new File(WatchLaterPilesDir.getAbsolutePath() + File.separator + "favorites.ser");

        Log.i("ZXT", WatchLaterPilesDir.getAbsolutePath());

        //create the favorites serial file with a default entry so that we can deserialize on start
        if (!favSerialListFile.exists()) {
            makeSerializeFav();
        }
        // Runs after the default file is written, so the listing normally holds at least
        // favorites.ser.
        populateListView();
    }

    private void populateListView() {
        // Each file in the directory is treated as one list, and the array is re-read on every
        // call.
        WatchLaterPiles = new File(WatchLaterPilesDir.getAbsolutePath()).listFiles();
        // Case-insensitive name order: "favorites.ser" sorts before "Music.ser" because "f" comes
        // before "m" once both are lowercased.
        Arrays.sort(WatchLaterPiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });

        if (WatchLaterPiles.length > 0) {
            adapter = new PileAdapter(this, WatchLaterPiles);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter was built from WatchLaterPiles, so the item at this position is
                    // that file.
                    File selFile = (File) adapter.getItem(position);
                    // eVideoViewer receives the file's absolute path under the "serialListFile"
                    // extra, not the list read from it.
                    startActivity(new Intent(getBaseContext(), eVideoViewer.class).putExtra("serialListFile", selFile.getAbsolutePath()));
                    Log.i("iLength", String.valueOf(selFile.length()));
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                    //share the links of the folder
                    AlertDialog.Builder b = new AlertDialog.Builder(WatchLaterFolders.this);
                    b.setTitle("Links!");
                    b.setMessage("Share this folder?");
                    b.setIcon(android.R.drawable.ic_menu_share);
                    b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //open a share menu and compile the entire set of urls and put on the builder
                            FolderShareBox folderBox = shareFolderLinks(pos);
                            // Sends the list as plain text through a system chooser, with the
                            // folder name as subject and the formatted links as body.
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, folderBox.getTitle());
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, folderBox.getBuilder().toString());
                            startActivity(Intent.createChooser(shareIntent, "Zoom Video Player Shares"));
                        }
                    });
                    b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareDialog.dismiss();
                        }
                    });
                    shareDialog = b.create();
                    shareDialog.show();
                    // Returning true consumes the long press, so the tap handler does not also
                    // open the folder.
                    return true;
                }
            });
        } else {
            // With no files, the whole content view is replaced by an "Empty!" label, so the list
            // and the delete header are no longer on screen.
            TextView v = new TextView(this);
            v.setText("Empty!");
            v.setTextSize(30f);
            v.setGravity(Gravity.CENTER);
            setContentView(v);
        }
    }

    /**
     * Writes favorites.ser as a one-item ArrayList of eVideo whose thumbnail comes from a
     * drawable, so later reads find a list stream. Failures are only logged; the caller carries
     * on, and the file may then be missing or incomplete.
     */
    public void makeSerializeFav() {
        try {
            ArrayList<eVideo> eList = new ArrayList<>();
            eVideo ev = new eVideo();
            ev.setVtitle("Zoom Youtube Videos");
            ev.setVlink("m.youtube.com");
            ev.getThumb().serializeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zplayer_evideo));
            eList.add(ev);
            //serialize
            try (FileOutputStream fos = new FileOutputStream(favSerialListFile);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                // The whole ArrayList is written as one object, which is the shape convertToObject
                // reads back.
                oos.writeObject(eList);
                oos.close();
            }

        } catch (FileNotFoundException fnf) {
            Log.i("Player", fnf.toString());
            fnf.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            Log.i("Player", e1.toString());
            e1.printStackTrace();
        }
    }


    /**
     * Reads the file at pos and formats a header line and a blank line, then for each video a
     * dashed line, its title, its link and another dashed line. For "music.ser" holding one video,
     * the subject is "music" and the body holds that title and link between two dashed lines.
     */
    private FolderShareBox shareFolderLinks(int pos) {
        FolderShareBox box = new FolderShareBox();
        ArrayList<eVideo> eList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        //get all the urls in the file and put them on the builder
        eList.addAll(convertToObject(WatchLaterPiles[pos]));

        builder.append("Zoom Video Player (Share)\n\n");
        for (eVideo e : eList) {
            builder.append("----------------\n");
            builder.append(e.vtitle + "\n" + e.vlink + "\n");
            builder.append("----------------\n");
        }
        box.setBuilder(builder);
        box.setTitle(WatchLaterPiles[pos].getName().replace(".ser", ""));
        return box;
    }

    /**
     * Reads one ArrayList object from the file; on any exception it logs and returns an empty
     * list, so callers never get null.
     */
    public ArrayList<eVideo> convertToObject(File file) {
        ArrayList<eVideo> eList = new ArrayList<>();
        //deserialize it and show the listed items
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // Unchecked cast to the ArrayList shape that makeSerializeFav writes; a stream holding
            // any other object type throws and is caught below.
            eList.addAll((ArrayList<eVideo>) ois.readObject());
            ois.close();
        } catch (Exception e) {
            Log.i("testAAA_OVZoomer", "" + e.toString());
            e.printStackTrace();
        }

        return eList;
    }


    /**
     * Draws one row per file, showing the name without ".ser", and reads deleteMode and deleteList
     * from the activity on every redraw.
     */
    class PileAdapter extends ArrayAdapter {

        File[] piles;
        Context ctx;

        public PileAdapter(Context context, File[] c) {
            super(context, R.layout.watch_later_folder_row, c);
            piles = c;
            ctx = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on each call, so no state carries over from a recycled view.
            View rowview = inflater.inflate(R.layout.watch_later_folder_row, null, false);
            TextView tv = rowview.findViewById(R.id.picker_textView);
            tv.setText(piles[position].getName().replace(".ser", ""));
            // Marked rows are greyed and get the deleted icon but no delete button, so a row
            // cannot be marked twice from its own button.
            if (deleteList.contains(piles[position])) {
                tv.setTextColor(Color.LTGRAY);
                ImageView i = rowview.findViewById(R.id.picker_imageView);
                i.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zplayer_favfold_deleted));
            }

            if (!deleteList.contains(piles[position]) && deleteMode) {
                ImageView deleteButton = rowview.findViewById(R.id.deleteRowButton);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder b = new AlertDialog.Builder(WatchLaterFolders.this);
                        b.setTitle("Delete?");
                        b.setMessage("Are you sure?");
                        b.setIcon(android.R.drawable.ic_menu_delete);

                        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /**add to the deletelist that will be deleted when confirmed by user*/
                                if (piles[position].exists()) {
                                    deleteList.add(piles[position]);
                                }
                                // Redraws all rows so the newly marked row turns grey and loses
                                // its button.
                                notifyDataSetChanged();
                            }
                        });
                        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog = b.create();
                        deleteDialog.show();
                    }
                });
            }
            return rowview;
        }
    }

    /**
     * Pairs the share subject with the body text built by shareFolderLinks.
     */
    class FolderShareBox {
        StringBuilder builder;
        String title;

        public void setBuilder(StringBuilder builder) {
            this.builder = builder;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public StringBuilder getBuilder() {
            return builder;
        }
    }
}
