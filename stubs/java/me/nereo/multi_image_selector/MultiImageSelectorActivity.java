/*
 * Stand-in for the multi-image-selector library's picker, written for this project from its
 * callers: lists the device's pictures from MediaStore and returns the chosen paths.
 */
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ls.dsyh.R;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    /** Most pictures the user may pick. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** MODE_SINGLE returns at the first tap; MODE_MULTI lets the user tick up to the count. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** The result: an ArrayList of file paths. */
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int maxCount;
    private boolean multi;

    public static void startSelect(Activity activity, int requestCode, int maxCount, int mode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        // Unlike the library, whose picker defaults to a limit of 9 pictures when
        // EXTRA_SELECT_COUNT is missing, this stub defaults to 1, and any count below 1 is raised
        // to 1.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1));
        multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE) == MODE_MULTI;

        View commit = findViewById(R.id.mis_commit);
        commit.setVisibility(multi ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });

        // The grid shows only stored pictures, newest first. The library puts a camera tile first
        // by default (its show-camera extra); this stub has no camera entry and reads no such
        // extra.
        adapter = new ArrayAdapter<String>(this, R.layout.mis_list_item_image, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
                String path = getItem(position);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop()
                        .into((ImageView) item.findViewById(R.id.mis_image));
                CheckBox check = (CheckBox) item.findViewById(R.id.mis_check);
                check.setVisibility(multi ? View.VISIBLE : View.GONE);
                check.setChecked(selected.contains(path));
                return item;
            }
        };
        GridView grid = (GridView) findViewById(R.id.mis_grid);
        grid.setEmptyView(findViewById(R.id.mis_empty));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!multi) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                    adapter.notifyDataSetChanged();
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            finish();
        }
    }

    /** The device's pictures, newest first. */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
