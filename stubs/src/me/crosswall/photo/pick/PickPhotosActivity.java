/*
 * Walks the public Pictures and DCIM folders and their sub-folders, keeping files whose names
 * guess as image or video types, shows each as its folder and name in a single- or multiple-choice
 * list, and on OK returns the ticked ones as Photo items: a list in multiple mode, one item
 * otherwise.
 */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import me.crosswall.photo.pick.model.Photo;

/**
 * Stands in for the photo picker library's picking screen (not served): lists the image and video
 * files of the device's Pictures and DCIM folders (and their sub-folders), lets the user tick up
 * to the maximum, and hands them back as Photo items.
 */
public class PickPhotosActivity extends Activity {
    private final ArrayList<File> files = new ArrayList<>();
    private ListView list;
    private boolean multiple;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick photos or videos");
        multiple = getIntent().getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK) == PickConfig.MODE_MULTIP_PICK;
        max = getIntent().getIntExtra(PickConfig.EXTRA_MAX_SIZE, 1);
        boolean imageOnly = getIntent().getBooleanExtra(PickConfig.EXTRA_IMAGE_ONLY, false);
        boolean gif = getIntent().getBooleanExtra(PickConfig.EXTRA_SHOW_GIF, true);
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), imageOnly, gif);
        }
        ArrayList<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getParentFile().getName() + "/" + f.getName());
        }
        list = new ListView(this);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
        if (files.isEmpty()) {
            Toast.makeText(this, "No photos or videos on this device", Toast.LENGTH_LONG).show();
        }
    }

    private void collect(File dir, boolean imageOnly, boolean gif) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File f : children) {
            String type = URLConnection.guessContentTypeFromName(f.getName());
            if (f.isDirectory()) {
                collect(f, imageOnly, gif);
            } else if (type != null && (type.startsWith("image/") && (gif || !type.equals("image/gif"))
                    || !imageOnly && type.startsWith("video/"))) {
                files.add(f);
            }
        }
    }

    private void done() {
        ArrayList<Photo> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                String type = URLConnection.guessContentTypeFromName(files.get(i).getName());
                picked.add(new Photo(files.get(i).getAbsolutePath(), type.startsWith("video/")));
            }
        }
        // Ticking more than max only shows a toast and keeps the screen open; with nothing ticked
        // it still finishes, with RESULT_CANCELED.
        if (picked.size() > max) {
            Toast.makeText(this, "Pick at most " + max, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        if (multiple) {
            data.putParcelableArrayListExtra(PickConfig.EXTRA_PARCELABLE_ARRAY_LIST, picked);
        } else if (!picked.isEmpty()) {
            data.putExtra(PickConfig.EXTRA_SINGLE_ITEM, picked.get(0));
        }
        setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
