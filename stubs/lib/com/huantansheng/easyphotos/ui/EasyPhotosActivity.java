package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for EasyPhotos' album and camera screen (EasyPhotos is not served; no device camera or
 * gallery here): it hands back the files in {@link #picks} at once, as the user's choice, up to
 * the count asked for, leaving out videos and GIFs unless asked for. With no file left it returns
 * cancelled, as a user who backs out.
 */
public class EasyPhotosActivity extends Activity {
    public static final String KEY_RESULT = "keyOfEasyPhotosResult";
    public static final String KEY_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_GIF = "gif";

    /** The files "picked" or "taken" next: set by a test or the start. */
    public static final List<String> picks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int count = in.getIntExtra(EXTRA_COUNT, 1);
        ArrayList<Photo> result = new ArrayList<>();
        for (String path : picks) {
            if (result.size() >= count) break;
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.endsWith(".gif") && !in.getBooleanExtra(EXTRA_GIF, false)) continue;
            if (lower.endsWith(".mp4") && !in.getBooleanExtra(EXTRA_VIDEO, false)) continue;
            result.add(new Photo(path, Uri.fromFile(new File(path))));
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_RESULT, result)
                    .putExtra(KEY_ORIGINAL, false));
        }
        finish();
    }
}
