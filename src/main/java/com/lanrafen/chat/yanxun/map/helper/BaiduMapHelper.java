/*
 * Implements MapHelper on the Baidu map SDK. getCenter asks for one location fix, and
 * searchNearbyPois runs a nearby place search. BaiduPicker wraps a MapView and converts its status
 * events, position, moves, snapshots and overlays to and from MapHelper's LatLng2, MapStatus and
 * callback types. Each location request and each search builds its own SDK object, then stops or
 * destroys it once the first result arrives.
 */
package com.lanrafen.chat.yanxun.map.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图
 */
public class BaiduMapHelper extends MapHelper {

    // 周边搜索半径（米）
    private static final int NEARBY_RADIUS = 1000;

    /**
     * Used only by getCenter to build the location client; pickers use the context passed to
     * createPicker instead.
     */
    private final Context context;

    private BaiduMapHelper(Context context) {
        this.context = context;
    }

    public static BaiduMapHelper getInstance(Context context) {
        // Each call builds a new helper holding the given context; no instance is shared between
        // callers.
        return new BaiduMapHelper(context);
    }

    @Override
    public Picker createPicker(Context context) {
        return new BaiduPicker(context);
    }

    @Override
    public void getCenter(@Nullable SuccessCallback<LatLng2> success, @Nullable ErrorCallback failure) {
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped on the first report, so each request gets one answer.
                client.stop();
                // Only a GPS fix counts as success; any other location type reaches failure, with
                // the type code in the message.
                if (location.getLocType() != BDLocation.TypeGpsLocation) {
                    if (failure != null) failure.onError(new IllegalStateException("定位失败: " + location.getLocType()));
                } else if (success != null) {
                    success.onSuccess(new LatLng2(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        client.start();
    }

    @Override
    public void searchNearbyPois(LatLng2 center, @Nullable SuccessCallback<List<MapPoi>> success, @Nullable ErrorCallback failure) {
        // A fresh PoiSearch per call, destroyed inside its own listener once its result arrives.
        PoiSearch search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(result -> {
            search.destroy();
            List<MapPoi> pois = new ArrayList<>();
            for (PoiInfo info : result.getAllPoi()) {
                // Each Baidu result becomes a MapPoi holding its uid, name and position, kept in
                // the order the search returned them.
                pois.add(new MapPoi(info.uid, info.name, new LatLng2(info.location.latitude, info.location.longitude)));
            }
            if (success != null) success.onSuccess(pois);
        });
        // The search covers NEARBY_RADIUS, 1000 metres, around center.
        search.searchNearby(new PoiNearbySearchOption().location(new LatLng(center.latitude, center.longitude)).radius(NEARBY_RADIUS));
    }

    /**
     * 百度地图选址
     */
    public static class BaiduPicker extends Picker {

        private final MapView mapView;
        private final BaiduMap map;

        BaiduPicker(Context context) {
            mapView = new MapView(context);
            map = mapView.getMap();
            // All three status events are forwarded. listener is checked on each event, so it can
            // be set after construction, and events that arrive while it is null are dropped.
            map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus status) {
                    if (listener != null) listener.onMapStatusChangeStart(toStatus(status));
                }

                @Override
                public void onMapStatusChange(com.baidu.mapapi.map.MapStatus status) {
                    if (listener != null) listener.onMapStatusChange(toStatus(status));
                }

                @Override
                public void onMapStatusChangeFinish(com.baidu.mapapi.map.MapStatus status) {
                    if (listener != null) listener.onMapStatusChangeFinish(toStatus(status));
                }
            });
        }

        /**
         * Only the map's centre is copied into the new MapStatus.
         */
        private static MapStatus toStatus(com.baidu.mapapi.map.MapStatus status) {
            MapStatus result = new MapStatus();
            result.target = new LatLng2(status.target.latitude, status.target.longitude);
            return result;
        }

        @Override
        public void resume() {
            // resume, pause and destroy hand the host's lifecycle straight to the MapView's own
            // lifecycle methods.
            mapView.onResume();
        }

        @Override
        public void pause() {
            mapView.onPause();
        }

        @Override
        public void destroy() {
            mapView.onDestroy();
        }

        @Override
        public LatLng2 getPosition() {
            // The map's current centre, read from its status.
            LatLng target = map.getMapStatus().target;
            return new LatLng2(target.latitude, target.longitude);
        }

        @Override
        public View getView() {
            return mapView;
        }

        @Override
        public void moveTo(LatLng2 target, boolean animate) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(target.latitude, target.longitude));
            // With animate the map pans to the target; otherwise the centre jumps there at once.
            if (animate) {
                map.animateMapStatus(update);
            } else {
                map.setMapStatus(update);
            }
        }

        @Override
        public void snapshot(Rect rect, BitmapCallback callback) {
            // The bitmap arrives through the SDK's callback and is handed on unchanged.
            map.snapshotScope(rect, callback::onBitmapReady);
        }

        @Override
        public void attachTo(FrameLayout layout, @Nullable ReadyCallback callback) {
            // A view can have only one parent, so moving the map into another layout without
            // detaching it first would make addView throw.
            if (mapView.getParent() != null) {
                ((ViewGroup) mapView.getParent()).removeView(mapView);
            }
            layout.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The map is reported ready right after it is added, not after it has drawn.
            if (callback != null) callback.onReady();
        }

        @Override
        public void drawBitmap(Bitmap bitmap, @Nullable String title) {
            // 地图中心的定位图标
            ImageView pin = new ImageView(mapView.getContext());
            pin.setImageBitmap(bitmap);
            pin.setContentDescription(title);
            // The pin is a child view centred in the MapView, so it stays at the screen centre
            // while the map pans beneath it and marks the position getPosition returns.
            mapView.addView(pin, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        public void addMarker(LatLng2 position, Bitmap bitmap, @Nullable String title) {
            // Unlike the centre pin, a marker is an overlay tied to a map position and moves with
            // the map.
            map.addOverlay(new MarkerOptions()
                    .position(new LatLng(position.latitude, position.longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .title(title));
        }
    }
}
