/*
 * Checks that a streaming download made through ServiceFactory reports progress on RxBus. A local
 * MockWebServer serves 20000 zero bytes, a subscriber collects every DownloadProgress event, and
 * the test requires more than one event, a current value that never goes down, and a last event
 * reporting the full size as both current and total.
 */
package com.garvoza.client.lib.net;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    interface Download {
        @Streaming @GET Observable<ResponseBody> get(@Url String url);
    }

    /**
     * Reads the whole body into a sink that discards it and returns the byte count; the
     * IOException is wrapped because the map function cannot throw checked exceptions.
     */
    private static long drain(ResponseBody body) {
        try {
            return body.source().readAll(okio.Okio.blackhole());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void postsProgressForEveryReadAndNeverDrops() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        server.start();
        List<DownloadProgress> seen = new ArrayList<>();
        // Subscribing before the request starts means no progress event can be missed.
        Disposable d = RxBus.toObservable(DownloadProgress.class).subscribe(seen::add);
        try {
            // read inside the stream, as the app does: unsubscribing cancels the call
            int read = ServiceFactory.createService(Download.class).get(server.url("/app.apk").toString())
                    .map(ServiceFactoryTest::drain).toBlocking().first().intValue();
            assertEquals(20000, read);
        } finally {
            // Done in finally so a failed assertion leaves neither a subscriber on the bus nor the
            // server running.
            d.dispose();
            server.shutdown();
        }
        // More than one event shows progress was posted as reads happened, not once at the end.
        assertTrue(seen.size() > 1);
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.get(i).getCurrent() >= seen.get(i - 1).getCurrent());
        }
        DownloadProgress last = seen.get(seen.size() - 1);
        assertEquals(20000, last.getTotal());
        assertEquals(20000, last.getCurrent());
    }
}
