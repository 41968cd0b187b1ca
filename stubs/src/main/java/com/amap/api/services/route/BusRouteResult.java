// Stand-in for the AMap services SDK (not served): bus routes are never searched here.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult<Path> {
}
