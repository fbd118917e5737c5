// Stand-in for the AMap SDK's Projection: where a point lies on the map view. The plain map is a
// flat one: a degree is 256 * 2^zoom / 360 dp either way, and the camera's target is the centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final MapView mapView;
    private final CameraPosition camera;

    Projection(MapView mapView, CameraPosition camera) {
        this.mapView = mapView;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = mapView.getResources().getDisplayMetrics().density * 256 * Math.pow(2, camera.zoom) / 360;
        return new Point((int) Math.round(mapView.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (int) Math.round(mapView.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * scale));
    }
}
