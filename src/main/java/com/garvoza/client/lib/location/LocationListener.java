/*
 * Receives each LocationInfo from LocationClient, failed ones included.
 */
package com.garvoza.client.lib.location;

public interface LocationListener {
    void onReceiveLocation(LocationInfo location);
}
