/*
 * Provides a selectable map backend and the shared types that callers use to show a map, pick a
 * location and query nearby points. `init` stores the application context, which must happen
 * before any helper is created or any drawable resource is decoded. `getInstance` resolves the
 * static `mapType` through `createHelper`, which falls back to the default type whenever the
 * requested type yields no helper or an unsupported one. A helper creates `Picker` objects, which
 * follow an Android `Lifecycle` and draw onto a view. It also answers `getCenter` and
 * `searchNearbyPois` through the paired success and error callbacks.
 */
package com.lanrafen.chat.yanxun.map.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

/**
 * 地图辅助类
 */
public abstract class MapHelper {

    /**
     * Static holder for the application context, null until `init` runs; `createHelper` passes it
     * to the Baidu helper and `getAppContext` hands it out for resource decoding.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    // 默认地图
    public static final MapType DEFAULT_MAP_TYPE = MapType.BAIDU;

    /**
     * Mutable selection that `getInstance` reads on every call, so a later `setMapType` changes
     * which backend the next `getInstance` call resolves.
     */
    public static MapType mapType = DEFAULT_MAP_TYPE;

    public static Context getAppContext() {
        return appContext;
    }

    public static MapHelper getInstance() {
        // Resolves the current type on each call rather than caching a helper here.
        return createHelper(mapType);
    }

    @MainThread
    public static MapHelper createHelper(MapType mapType) {

        MapHelper result;
        // Switching on an enum throws `NullPointerException` if `mapType` is null, so callers must
        // pass a non-null type.
        switch (mapType) {
            case BAIDU: {
                // 默认的百度地图
                result = BaiduMapHelper.getInstance(appContext);
                break;
            }
            default:
                // `GOOGLE` has no case, so it lands here with a null result and is then redirected
                // by the fallback below.
                result = null;
        }

        // 设备不支持该地图时回退到默认地图（默认地图本身不再回退）
        if ((result == null || !result.isSupported()) && mapType != DEFAULT_MAP_TYPE) {
            return createHelper(DEFAULT_MAP_TYPE);
        }

        return result;
    }

    public static void init(Context context) {
        // Keeps the application-wide context instead of the argument itself, so a passed Activity
        // is not held by the static field.
        appContext = context.getApplicationContext();
    }

    public static void setMapType(MapType mapType) {
        MapHelper.mapType = mapType;
    }

    /**
     * @return 检测当前设备是否支持地图
     */
    public boolean isSupported() {
        // Base answer is true; `createHelper` relies on overrides of this to trigger its fallback.
        return true;
    }

    /**
     * 地图状态监视器
     */
    public interface MapStatusListener {

        /**
         * 开始
         *
         * @param status
         */
        void onMapStatusChangeStart(MapStatus status);

        /**
         * 进行中
         *
         * @param status
         */
        void onMapStatusChange(MapStatus status);

        /**
         * 结束
         *
         * @param status
         */
        void onMapStatusChangeFinish(MapStatus status);
    }

    /**
     * 地图选址
     */
    public static abstract class Picker implements LifecycleObserver {

        /**
         * Public and nullable, so subclasses must check it before use; it can be set directly or
         * through `setListener`.
         */
        @Nullable
        public MapStatusListener listener;

        /**
         * The lifecycle hooks are empty defaults for subclasses to override, and they fire only
         * once the picker is added as an observer to a `Lifecycle`.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void create() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void start() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stop() {
        }

        /**
         * `ON_ANY` is delivered for every lifecycle event, in addition to the event-specific hook.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void any() {
        }

        /**
         * 获取当前位置
         */
        public abstract LatLng2 getPosition();

        /**
         * 获取内置布局
         */
        public abstract View getView();

        /**
         * 移动地图到
         *
         * @param target
         * @param animate
         */
        public abstract void moveTo(LatLng2 target, boolean animate);

        /**
         * 地图截屏
         *
         * @param callback
         */
        public abstract void snapshot(Rect rect, final BitmapCallback callback);

        /**
         * 绑定
         *
         * @param layout
         */
        public abstract void attachTo(FrameLayout layout, @Nullable ReadyCallback callback);

        /**
         * 绘制bitmap
         *
         * @param bitmap
         */
        public abstract void drawBitmap(Bitmap bitmap, @Nullable String title);

        /**
         * 绘制资源
         *
         * @param resId
         */
        public void drawResource(@DrawableRes int resId, @Nullable String title) {
            // Decodes on the calling thread and needs `init` to have run first, or
            // `getAppContext()` is null. `decodeResource` returns null for an undecodable
            // resource, and that null is passed straight on.
            drawBitmap(BitmapFactory.decodeResource(getAppContext().getResources(), resId), title);
        }

        /**
         * 绘制marker
         *
         * @param position
         * @param bitmap
         */
        @MainThread
        public abstract void addMarker(LatLng2 position, Bitmap bitmap, @Nullable String title);

        /**
         * 绘制marker
         *
         * @param position
         * @param resId
         */
        public void addMarkerResource(LatLng2 position, @DrawableRes int resId, @Nullable String title) {
            // Same decoding path as `drawResource`, but the bitmap goes to `addMarker`, which is
            // marked for the main thread.
            addMarker(position, BitmapFactory.decodeResource(getAppContext().getResources(), resId), title);
        }

        /**
         * @return view是否添加到父容器
         */
        public boolean isViewAttached() {
            // A picker without a view counts as not attached.
            View view = getView();
            if (view == null) {
                return false;
            }

            // Having a parent means the view is in some container, not that it is currently on
            // screen.
            ViewParent parent = view.getParent();
            return parent != null;
        }

        /**
         * 将位置居中展示
         *
         * @param position
         */
        public void centerOn(LatLng2 position) {
            // Always moves without animation; use `moveTo` directly to animate.
            moveTo(position, false);
        }

        public void setListener(@Nullable MapStatusListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 截图回调
     */
    public interface BitmapCallback {

        void onBitmapReady(Bitmap bitmap);
    }

    public interface ReadyCallback {
        void onReady();
    }

    /**
     * 获取能力
     */
    public abstract Picker createPicker(Context context);

    /**
     * 获取当前中心点位置
     */
    public abstract void getCenter(@Nullable SuccessCallback<LatLng2> success, @Nullable ErrorCallback failure);

    /**
     * 拉取poi服务
     */
    public abstract void searchNearbyPois(LatLng2 center, @Nullable SuccessCallback<List<MapPoi>> success, @Nullable ErrorCallback failure);

    /**
     * 地图状态
     */
    public static class MapStatus {

        // 地图目标位置
        public LatLng2 target;

        @Override
        public String toString() {
            // The target is formatted through `LatLng2.toString`, or printed as "null" if unset.
            return "MapStatus{" +
                    "target=" + target +
                    '}';
        }
    }

    /**
     * 地图坐标
     */
    public static class LatLng2 {

        public double latitude;
        public double longitude;

        /**
         * Stores the values as given, with no range check on latitude or longitude.
         */
        public LatLng2(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public String toString() {
            return "LatLng{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    /**
     * 地图点
     */
    public static class MapPoi {

        public String id;
        public String name;
        public LatLng2 location;

        /**
         * Fields are stored as passed, with no null checks.
         */
        public MapPoi(String id, String name, LatLng2 location) {
            this.id = id;
            this.name = name;
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public LatLng2 getLocation() {
            return location;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * 通用的错误回调
     */
    public interface ErrorCallback {
        void onError(Throwable throwable);
    }

    /**
     * 通用的成功回调
     *
     * @param <T>
     */
    public interface SuccessCallback<T> {
        void onSuccess(T content);
    }

    // 地图类别
    public enum MapType {
        BAIDU,
        GOOGLE;

        public static MapType[] allTypes() {
            // Builds a new array on each call, so a caller can change its copy without affecting
            // others. It lists `GOOGLE` even though `createHelper` falls back from it.
            return new MapType[]{BAIDU, GOOGLE};
        }
    }
}
