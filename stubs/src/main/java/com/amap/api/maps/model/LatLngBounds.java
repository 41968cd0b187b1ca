// Stand-in for the AMap maps SDK (not served): the box spanned by points.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        boolean none = southwest == null || northeast == null;
        this.southwest = none ? null : new LatLng(Math.min(southwest.latitude, northeast.latitude), Math.min(southwest.longitude, northeast.longitude));
        this.northeast = none ? null : new LatLng(Math.max(southwest.latitude, northeast.latitude), Math.max(southwest.longitude, northeast.longitude));
    }

    public LatLng getCenter() {
        return southwest == null ? null : new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private LatLngBounds bounds = new LatLngBounds(null, null);

        public Builder include(LatLng point) {
            bounds = bounds.southwest == null ? new LatLngBounds(point, point)
                    : new LatLngBounds(new LatLngBounds(bounds.southwest, point).southwest, new LatLngBounds(bounds.northeast, point).northeast);
            return this;
        }

        public LatLngBounds build() {
            return bounds;
        }
    }
}
