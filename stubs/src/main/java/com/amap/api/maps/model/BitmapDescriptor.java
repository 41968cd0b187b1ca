// Stand-in for the AMap maps SDK (not served): a marker image, kept as its source.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
