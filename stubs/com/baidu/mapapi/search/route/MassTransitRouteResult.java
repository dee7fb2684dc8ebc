// Stand-in for the Baidu map SDK: a kind of route result the stand-in never gives (only driving).
package com.baidu.mapapi.search.route;

public class MassTransitRouteResult {
}
