// Stand-in for the AMap SDK's BitmapDescriptor: the picture a marker is drawn with, an app drawable.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
