package com.garvoza.client.lib.mapapi.search.geocode;

/**
 * Turns points into their address and nearby places, passing the results to one listener. Call
 * destroy when done.
 */
public class GeoCoder implements com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener {

    private com.baidu.mapapi.search.geocode.GeoCoder searcher;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder(com.baidu.mapapi.search.geocode.GeoCoder searcher) {
        this.searcher = searcher;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder(com.baidu.mapapi.search.geocode.GeoCoder.newInstance());
    }

    public void setListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
        searcher.setOnGetGeoCodeResultListener(this);
    }

    /**
     * True only means the request was sent; false when no listener is set.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        return listener != null && searcher.reverseGeoCode(option.option);
    }

    public void destroy() {
        searcher.destroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(com.baidu.mapapi.search.geocode.ReverseGeoCodeResult result) {
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(result));
    }
}
