/*
 * Shows a 2D map the user cannot pan or zoom, centred on the stored location, with a self marker
 * and up to ten round avatar markers for nearby users; tapping an avatar opens a choose dialog.
 * initContext reads the location and builds the MapView, setupViews attaches it and configures the
 * map, and initData fetches the nearby list. Each response replaces nearbyResponses and random
 * screen points are drawn into markerPoints. Each point becomes a map position through the cached
 * projection before its avatar is loaded with Glide and cut to a circle. The MapView's lifecycle
 * is driven by this fragment's own callbacks.
 */
package com.solvoza.assignation.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.ChooseLikeDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @desc 地图模式
 */
public class MapNearByFragment extends BaseFragment
        implements
        AMap.OnMarkerClickListener {

    /**
     * 高德地图
     */
    private MapView mapView;

    /**
     * Obtained once in initMap and null until then.
     */
    private AMap aMap;

    private MarkerOptions locationMarkerOptions;

    @BindView(R.id.fl_container)
    FrameLayout mFrameLayout;

    /**
     * 附近的人列表
     */
    private List<FateNearByResponse> nearbyResponses = new ArrayList<>();

    /**
     * Screen pixel positions, one per nearby entry when every draw succeeds; index i places the
     * i-th entry's marker.
     */
    private List<Point> markerPoints = new ArrayList<>();

    /**
     * Set in initContext from the stored config, or to 0,0 when no location is stored.
     */
    private LatLng currentLatLng;

    /**
     * Captured in initMap and used to turn screen points into map coordinates.
     */
    private Projection projection;

    /**
     * 定位标示，默认为有位置
     */
    private boolean hasLocation = true;

    /**
     * Crops a centred rounded shape at full size, then scales the result to 3/4. For 200x100:
     * left 50, right 150, top 0, bottom 100, radius 50, giving 150x75. For 100x100: rect 0,0 to
     * 100,100, radius 50, giving 75x75.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int right = width;
        int bottom = height;
        // Integer division: a height of 101 gives a radius of 50.
        float roundPx = height / 2;
        int top;
        int left;
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            top = (height - width) / 2;
            bottom = top + width;
            roundPx = width / 2;
            left = 0;
            right = width;
        } else {
            top = 0;
            left = 0;
        }

        // The output keeps the input's full size, and pixels outside the shape stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 综合透明度， 一个字节8位  成像质量

        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(left, top, right, bottom);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true); // 防锯齿

        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // Draws the mask. The rect is a square of the shorter side and the radius is half of it,
        // so the shape is a circle.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the image's pixels only where the mask is already opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The same rect serves as source and destination, so the image is clipped but not moved or
        // scaled.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return scaleBitmap(output, width, height);
    }

    /**
     * Static, so it is shared by every instance; it is emptied once it holds more than 30 entries.
     */
    private static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    /**
     * Always scales by 0.75 in both directions, whatever sizes are passed in; 200x100 becomes
     * 150x75.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the Bitmap
        matrix.postScale(0.75f, 0.75f);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);
        // Recycles the input, so callers must not use bm after this call; toRoundBitmap passes its
        // own temporary output.
        bm.recycle();
        return resizedBitmap;
    }


    /**
     * 添加附近的人的头像标记
     */
    private void addMarker(int i, Bitmap cacheBitmap, final FateNearByResponse bean) {
        try {
            // Converts the i-th screen point through the projection. An index with no point
            // throws, and the catch below logs it.
            final LatLng markerPoint = projection.fromScreenLocation(markerPoints.get(i));
            // The avatar loads asynchronously, and the marker is added only when the bitmap
            // arrives.
            Glide.with(context).load(bean.getAvatar()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(toRoundBitmap(bitmap));
                    // zIndex i puts later entries above earlier ones, all below the self marker at
                    // 111.
                    MarkerOptions markerOption = new MarkerOptions()
                            .position(markerPoint)
                            .icon(descriptor)
                            .zIndex(i);
                    // The title is the user id, and the entry itself is attached to the marker for
                    // onMarkerClick.
                    markerOption.title(bean.getUid());

                    aMap.addMarker(markerOption)
                            .setObject(bean); // maker tag
                }
            });
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * 加载头像
     */
    private void loadAvatar(int i, final FateNearByResponse bean) {
        try {
            // Entries without an avatar URL get no marker at all.
            if (bean == null || TextUtils.isEmpty(bean.getAvatar())) {
                return;
            }
            // Past 30 entries the whole cache is dropped rather than trimmed.
            if (bitmapCache.size() > 30) {
                bitmapCache.clear();  //超过30的显示缓冲图片清空
            }
            SoftReference<Bitmap> bitmapSoftReference = bitmapCache.get(bean);
            if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
                //已经存在
                addMarker(i, bitmapSoftReference.get(), bean);
            } else {
                addMarker(i, null, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断坐标是否落在以 src 为中心的矩形内
     */
    private boolean isOverlapping(int width, int height, Point src, Point point) {
        //矩形W宽h高
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // For src 500,500 and a 150x150 box, the range is 425 to 575 on both axes; RectF.contains
        // includes the left and top edges but not the right and bottom ones.
        RectF rect = new RectF(src.x - halfWidth, src.y - halfHeight, src.x + halfWidth, src.y + halfHeight);
        return rect.contains(point.x, point.y);//是否相交;
    }

    /**
     * 加载附近的人
     */
    private void loadNearby() {
        HttpApi.getInstance().listFateNearby(
                new HttpObserver<>(new HttpSubscriber<List<FateNearByResponse>>() {

                    @Override
                    public void onNext(List<FateNearByResponse> list) {
                        // Replaces the whole list with the response, then redraws markers from it.
                        nearbyResponses.clear();
                        nearbyResponses.addAll(list);
                        updateMarkers();
                    }

                })
        );
    }

    /**
     * 更新maker
     */
    private void updateMarkers() {
        // An empty response adds nothing and leaves earlier markers on the map.
        if (nearbyResponses.isEmpty()) return;
        addNearbyMarkers();
    }

    private void addNearbyMarkers() {
        // Fresh random points are drawn before markers are placed, so the indices match this
        // response.
        computeMarkerPoints();
        // At most ten markers are placed: 14 entries give indices 0 to 9.
        int size = nearbyResponses.size() > 10 ? 10 : nearbyResponses.size();
        for (int i = 0; i < size; i++) {
            try {
                loadAvatar(i, nearbyResponses.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initMap() {
        // Runs only once per fragment, because later calls find aMap already set.
        if (aMap == null) {
            aMap = mapView.getMap();
            projection = aMap.getProjection();
            // Zoom 15 replaces the level 10 given to the starting camera in initContext.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));

            // 关闭地图控件
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            // With scroll and zoom gestures off, the user cannot move the camera away from where
            // moveCamera left it.
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);

            setupMap();
        }
    }

    private void setupMap() {
        aMap.setOnMarkerClickListener(this);
        addLocationMarker();
    }

    /**
     * 添加定位推标记
     */
    private void addLocationMarker() {
        // Needs currentLatLng from initContext. zIndex 111 keeps the self marker above the avatar
        // markers, whose zIndex runs from 0 to 9.
        locationMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(SingleAssignationApplication
                                .getInstance()
                                .getResources(), R.drawable.icon_location_self)))
                .position(currentLatLng)
                .zIndex(111f)
                .draggable(false);

        aMap.addMarker(locationMarkerOptions);
        aMap.invalidate();
    }


    /**
     * 周边Markers  界面随机生成
     */
    private void computeMarkerPoints() {
        // Uses the full display size, not the size of the map view.
        DisplayMetrics dm = SingleAssignationApplication.getInstance().getResources().getDisplayMetrics();  //获取屏幕尺寸

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Cleared before refilling, because randomPoint also compares new candidates against
        // points already in this list.
        markerPoints.clear();//清空

        Point p;
        // One draw per nearby entry. A null draw is skipped, so the list can end up shorter than
        // nearbyResponses.
        for (int i = 0; i < nearbyResponses.size(); i++) {
            p = randomPoint(screenHeight, screenWidth);
            if (p != null) {
                markerPoints.add(p);
            }
        }
    }

    /**
     * 获取随机坐标
     */
    public Point randomPoint(
            int screenHeight,
            int screenWidth
    ) {
        // Returns a random screen point, or null when nearbyResponses is empty. Any exception is
        // swallowed and also yields null, for example a screen height of 800 or less, which makes
        // the nextInt bound non-positive.
        try {
            Random rand = new Random();

            int i = 0;
            Point temp = null;
            outer:
            while (i < nearbyResponses.size()) {
                if (i < 3) {
                    // y falls in 400 to screenHeight - 401 and x in 100 to screenWidth - 101; on a
                    // 1080x1920 screen that is x 100 to 979 and y 400 to 1519.
                    int y = rand.nextInt(screenHeight - 800) + 400;
                    temp = new Point(rand.nextInt(screenWidth - 200) + 100, y);
                    i = 1;
                }
                // While markerPoints holds two points or fewer, the candidate is returned without
                // any overlap test.
                if (markerPoints.size() - 1 <= i) {
                    return temp;
                }
                do {
                    // Otherwise the candidate is tested against the point at index i with a
                    // 150x150 box. On overlap, i moves on and the loop starts over, drawing a new
                    // candidate while i is below 3.
                    if (isOverlapping(150, 150, markerPoints.get(i), temp)) {  //判断随机坐标在已知坐标之内
                        i++;
                        continue outer;
                    }
                } while (i == 0);
                return temp;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_nearby_2, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // updateMarkers uses aMap and the projection set during setupViews, so the response must
        // arrive after that has run.
        loadNearby();
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        super.setupViews(rootView, savedInstanceState);

        // mapView was built in initContext, so that method must have run first.
        mFrameLayout.addView(mapView);
        // Without a stored location, a faded default image is laid over the map; it is added after
        // the map, so it draws on top.
        if (!hasLocation) {
            ImageView imageView = new ImageView(SingleAssignationApplication.getInstance());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setBackgroundResource(R.drawable.icon_map_users_default);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // At 40% opacity, the map shows through the overlay.
            ViewCompat.setAlpha(imageView, 0.4f);
            mFrameLayout.addView(imageView);
        }

        // The map view receives onCreate before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        Logger.d("object = " + object);

        // 点击附近头像maker 弹出选择框
        if (object != null && object instanceof FateNearByResponse) {
            // Only avatar markers carry an entry, so the self marker has no object and opens
            // nothing.
            ChooseLikeDialog
                    .newInstance((FateNearByResponse) object)
                    .show(getFragmentManager(), "choose_like_dialog");
        }

        // Returning true marks every marker click as handled by this listener.
        return true;
    }

    @Override
    protected void initContext() {
        super.initContext();

        Config config = AppConfigs.getConfig();
        Double lat = config.getLat();
        Double lon = config.getLon();
        // A missing latitude or longitude falls back to 0,0 and sets hasLocation to false, which
        // setupViews uses to add the overlay.
        if (lat == null || lon == null) {
            hasLocation = false;
            lat = 0d;
            lon = 0d;
        }

        currentLatLng = new LatLng(lat, lon);

        AMapOptions aMapOptions = new AMapOptions();
        // The starting camera is at zoom 10 over the location; initMap then zooms to 15.
        aMapOptions.camera(new CameraPosition(currentLatLng, 10f, 0, 0));
        mapView = new MapView(context, aMapOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This and the lifecycle calls below are forwarded to the MapView, which needs them to
        // manage its own resources.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
