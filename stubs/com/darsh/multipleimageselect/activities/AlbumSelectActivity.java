// Stand-in for MultipleImageSelect's AlbumSelectActivity: lists the device's images and returns up to "limit" picked ones.
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the images in MediaStore, newest first. A tap picks or unpicks one, up to the int
 * extra "limit". "Aceptar" finishes with RESULT_OK and the picks, in the order picked, as the
 * parcelable ArrayList extra "images"; Back finishes with RESULT_CANCELED.
 */
public class AlbumSelectActivity extends Activity {
    /**
     * Every image shows in one grid here, whereas the library's AlbumSelectActivity lists albums
     * first and opens the chosen album's images in a second activity.
     */
    private static final int COLUMNS = 3;

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int limit;
    private int cellSize;
    private Button accept;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        loadPaths();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
        TextView empty = new TextView(this);
        empty.setText("No hay imágenes");
        empty.setGravity(Gravity.CENTER);
        grid.setEmptyView(empty);
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        accept = new Button(this);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> images = new ArrayList<>();
                for (String path : picked) images.add(new Image(path));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
                finish();
            }
        });
        layout.addView(accept, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateAccept();

        setContentView(layout);
    }

    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) paths.add(path);
            }
        } finally {
            cursor.close();
        }
    }

    private void pick(String path) {
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < limit) {
            picked.add(path);
        } else {
            Toast.makeText(this, "Puede elegir hasta " + limit + " imágenes", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateAccept();
    }

    private void updateAccept() {
        accept.setEnabled(!picked.isEmpty());
        accept.setText(limit == Integer.MAX_VALUE
                ? "Aceptar (" + picked.size() + ")"
                : "Aceptar (" + picked.size() + "/" + limit + ")");
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(AlbumSelectActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = paths.get(position);
            boolean selected = picked.contains(path);
            // A picked image is framed and dimmed.
            int frame = selected ? cellSize / 16 : 0;
            cell.setPadding(frame, frame, frame, frame);
            cell.setBackgroundColor(selected ? Color.parseColor("#0D5FA1") : Color.TRANSPARENT);
            if (selected) cell.setColorFilter(Color.argb(100, 255, 255, 255));
            else cell.clearColorFilter();
            Picasso.with(AlbumSelectActivity.this).load(new File(path)).resize(cellSize, cellSize).centerCrop().into(cell);
            return cell;
        }
    }
}
