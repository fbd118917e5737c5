// Stand-in for the AMap SDK's AMap: the map shown by a MapView. It keeps the camera and the markers
// the app adds, draws each marker's picture, and hands taps on to the app: a tap on a marker goes
// to the marker listener and, unless that returns true, opens the marker's info window (title and
// snippet); a tap on the open info window goes to the info-window listener.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.SparseArray;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean mapTextShown = true;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker infoWindowMarker;

    AMap(MapView mapView) {
        this.mapView = mapView;
        density = mapView.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * mapView.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The type is only stored; draw paints the same plain background for every type, unlike AMap,
     * which switches the map's look.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stored; draw shows no map text either way, unlike AMap, which shows or hides the map's
     * labels.
     */
    public void showMapText(boolean shown) {
        mapTextShown = shown;
    }

    /**
     * The view is redrawn from the new position, but the projection uses only its target and zoom,
     * so tilt and bearing do nothing here, unlike AMap, which tilts and rotates the map.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        mapView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Projection getProjection() {
        return new Projection(mapView, camera);
    }

    /** The markers whose position lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        for (Marker marker : markers) {
            Point point = getProjection().toScreenLocation(marker.getPosition());
            if (point.x >= 0 && point.y >= 0 && point.x < mapView.getWidth() && point.y < mapView.getHeight()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /**
     * No map tiles are drawn in this stub, only a plain background, the markers and the open info
     * window, unlike AMap's map view.
     */
    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
        for (Marker marker : markers) {
            RectF bounds = markerBounds(marker);
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawOval(bounds, paint);
            }
        }
        if (infoWindowMarker != null) {
            RectF bounds = infoWindowBounds();
            String snippet = infoWindowMarker.getOptions().getSnippet();
            float padding = 8 * density;
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(bounds, padding, padding, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(infoWindowMarker.getTitle()), bounds.left + padding, bounds.top + padding - paint.ascent(), paint);
            if (snippet != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(snippet, bounds.left + padding, bounds.top + padding + paint.getFontSpacing() - paint.ascent(), paint);
            }
        }
    }

    void tap(float x, float y) {
        if (infoWindowMarker != null && infoWindowBounds().contains(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        infoWindowMarker = null;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (markerBounds(marker).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    infoWindowMarker = marker;
                }
                break;
            }
        }
        mapView.invalidate();
    }

    private Bitmap icon(Marker marker) {
        if (marker.getOptions().getIcon() == null) {
            return null;
        }
        int id = marker.getOptions().getIcon().getResourceId();
        if (icons.indexOfKey(id) < 0) {
            icons.put(id, BitmapFactory.decodeResource(mapView.getResources(), id));
        }
        return icons.get(id);
    }

    /** The open info window: the title and snippet lines, centred above the marker's picture. */
    private RectF infoWindowBounds() {
        String snippet = infoWindowMarker.getOptions().getSnippet();
        float padding = 8 * density;
        float width = Math.max(paint.measureText(String.valueOf(infoWindowMarker.getTitle())), snippet == null ? 0 : paint.measureText(snippet)) + 2 * padding;
        float height = (snippet == null ? 1 : 2) * paint.getFontSpacing() + 2 * padding;
        RectF marker = markerBounds(infoWindowMarker);
        return new RectF(marker.centerX() - width / 2, marker.top - height, marker.centerX() + width / 2, marker.top);
    }

    private RectF markerBounds(Marker marker) {
        Bitmap icon = icon(marker);
        float width = icon != null ? icon.getWidth() : 24 * density;
        float height = icon != null ? icon.getHeight() : 24 * density;
        Point point = getProjection().toScreenLocation(marker.getPosition());
        float left = point.x - marker.getOptions().getAnchorU() * width;
        float top = point.y - marker.getOptions().getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }
}
