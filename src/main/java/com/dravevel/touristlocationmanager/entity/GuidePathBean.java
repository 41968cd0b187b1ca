/*
 * Track of one guide as returned by Api.searchGuidePath, held as a list of points.
 */
package com.dravevel.touristlocationmanager.entity;

import java.util.List;

public class GuidePathBean {
    private List<PathBean> path;

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    public static class PathBean {
        /**
         * Coordinates arrive as strings and must be parsed to numbers before they are placed on a
         * map.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
