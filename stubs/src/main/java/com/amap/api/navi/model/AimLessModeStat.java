// Stand-in for the AMap navi SDK (not served): nothing is reported through it here.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
