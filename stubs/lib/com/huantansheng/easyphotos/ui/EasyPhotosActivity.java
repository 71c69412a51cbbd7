package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' album and camera (not served). The album lists the device's images
 * (and videos when asked) to tick up to "count" of them; the camera, a device, writes one plain
 * 640x480 JPEG shot. Both answer under EasyPhotos' result keys.
 */
public class EasyPhotosActivity extends Activity {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";
    private final ArrayList<Photo> media = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("camera", false)) {
            finishWith(shoot());
            return;
        }
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getIntent().getBooleanExtra("gif", false));
        if (getIntent().getBooleanExtra("video", false)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, media));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ArrayList<Photo> picked = new ArrayList<>();
            int count = getIntent().getIntExtra("count", 1);
            for (int i = 0; i < media.size() && picked.size() < count; i++) {
                if (list.isItemChecked(i)) picked.add(media.get(i));
            }
            finishWith(picked);
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }

    private void query(Uri collection, boolean withGif) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor c = getContentResolver().query(collection, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String type = c.getString(2);
                if (!withGif && "image/gif".equals(type)) continue;
                media.add(new Photo(Uri.withAppendedPath(collection, c.getString(0)), c.getString(1), type));
            }
        } catch (RuntimeException ignored) {
        }
    }

    private ArrayList<Photo> shoot() {
        ArrayList<Photo> shot = new ArrayList<>();
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            shot.add(new Photo(Uri.fromFile(file), file.getAbsolutePath(), "image/jpeg"));
        } catch (Exception ignored) {
        }
        return shot;
    }

    private void finishWith(ArrayList<Photo> photos) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(RESULT_PHOTOS, photos);
        data.putExtra(RESULT_ORIGINAL, false);
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
