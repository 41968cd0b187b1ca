// Stand-in for the AMap services SDK (not served).
package com.amap.api.services.route;

public class WalkPath extends Path {
}
