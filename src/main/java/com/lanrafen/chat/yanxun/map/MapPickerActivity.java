/*
 * Lets the user pick a place on a map. Each time the map stops moving, nearby points of interest
 * around its centre are searched and listed. Tapping one centres the map on it, saves a JPEG of
 * the map in the cache directory and returns the place as the activity's result.
 */
package com.lanrafen.chat.yanxun.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.imdemo.app.R;
import com.lanrafen.chat.yanxun.map.helper.MapHelper;
import com.nortanex.androidutils.page.TioActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.net.ToastUtil2;

/**
 * 地图选址：选中周边地点后返回 latitude、longitude、address 和截图路径 snapshot
 */
public class MapPickerActivity extends TioActivity {

    private final List<MapHelper.MapPoi> pois = new ArrayList<>();
    private MapHelper helper;
    private MapHelper.Picker picker;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_map_picker_activity);
        helper = MapHelper.getInstance();
        picker = helper.createPicker(this);
        // The picker is registered as an observer of this activity's lifecycle.
        getLifecycle().addObserver(picker);
        picker.attachTo((FrameLayout) findViewById(R.id.fl_map), null);
        picker.drawResource(R.drawable.icon_map_pin, null);
        picker.setListener(new MapHelper.MapStatusListener() {
            @Override
            public void onMapStatusChangeStart(MapHelper.MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapHelper.MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapHelper.MapStatus status) {
                // Each stop of the map starts a new search around its new centre, and that result
                // replaces the whole list.
                helper.searchNearbyPois(status.target, MapPickerActivity.this::showPois, MapPickerActivity.this::showError);
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_poi);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(pois.get(position)));

        // The map is first moved to the located position without animation; a failed location only
        // shows its message as a toast.
        helper.getCenter(center -> picker.moveTo(center, false), this::showError);
    }

    private void showPois(List<MapHelper.MapPoi> found) {
        // pois and the adapter are rebuilt from the same list in the same order, so a tapped list
        // position indexes the matching place in pois.
        pois.clear();
        pois.addAll(found);
        adapter.clear();
        for (MapHelper.MapPoi poi : found) {
            adapter.add(poi.getName());
        }
    }

    private void showError(Throwable throwable) {
        ToastUtil2.show(throwable.getMessage());
    }

    private void choose(MapHelper.MapPoi poi) {
        picker.centerOn(poi.getLocation());
        View map = picker.getView();
        picker.snapshot(new Rect(0, 0, map.getWidth(), map.getHeight()), bitmap -> {
            // A millisecond timestamp in the name gives each pick its own file in the app's cache
            // directory.
            File file = new File(getCacheDir(), "map_snapshot_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 80 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                // When the file cannot be written, the error is shown and the page stays open with
                // no result set.
                showError(e);
                return;
            }
            Intent data = new Intent();
            data.putExtra("latitude", poi.getLocation().getLatitude());
            data.putExtra("longitude", poi.getLocation().getLongitude());
            data.putExtra("address", poi.getName());
            data.putExtra("snapshot", file.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
