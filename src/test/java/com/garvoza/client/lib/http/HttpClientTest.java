/*
 * Runs HttpClient's Retrofit API against a local MockWebServer. It checks the request header, the
 * encryption of each sent value and how the RxSchedulers transformers unwrap answers. Each test
 * queues response bodies, calls the API, then takes the recorded requests in the order they were
 * sent. Sent values go out AES-encrypted and URL-encoded. The transformers decrypt the data field
 * into a bean or list and turn a non-zero code or missing list data into ApiException.
 */
package com.garvoza.client.lib.http;

import static org.junit.Assert.*;

import com.garvoza.client.lib.AesApi;
import com.garvoza.client.lib.exception.ApiException;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Three endpoints: a form POST with two fields, a GET with one query value and a GET with no
     * parameters.
     */
    interface Api {
        @FormUrlEncoded @POST("form") Observable<EmResult<Map<String, String>>> form(@Field("phone") String phone, @Field("city") String city);
        @GET("query") Observable<EmResult2<String>> query(@Query("code") String code);
        @GET("plain") Observable<EmResult<String>> plain();
    }

    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server gets a new port on each start, so the API is built from its url in every
        // setUp.
        api = HttpClient.getInstance().createApi(server.url("/").toString(), Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The encrypted text arrives URL-encoded in both the body and the query, so it is URL-decoded
     * before AesApi decrypts it.
     */
    private String decryptParam(String encoded) throws Exception {
        return AesApi.getInstance().aesDecrypt(URLDecoder.decode(encoded, "utf-8"));
    }

    @Test
    public void encryptsEveryValueAndDecryptsTheAnswer() throws Exception {
        // The answer's data is encrypted with the same AesApi, because the transformers decrypt
        // the data string before parsing it.
        String data = AesApi.getInstance().aesEncrypt("{\"name\":\"张三\"}");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"" + data + "\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"" + AesApi.getInstance().aesEncrypt("[\"a\"]") + "\"}"));

        Map<String, String> member = api.form("13800000000", "上海").compose(RxSchedulers.<Map<String, String>>sTransformer()).toBlocking().first();
        // sTransformer parses data into a map and sTransformer2 into a list. The space in "x y"
        // checks that a value with a space survives encoding and decoding.
        List<String> list = api.query("x y").compose(RxSchedulers.<String>sTransformer2()).toBlocking().first();

        assertEquals("张三", member.get("name"));
        assertEquals("[a]", list.toString());
        RecordedRequest form = server.takeRequest();
        assertEquals("sign", form.getHeader("X-type"));
        // The body pairs keep the order the fields are declared in, phone first and city second.
        String[] pairs = form.getBody().readUtf8().split("&");
        assertEquals("13800000000", decryptParam(pairs[0].substring("phone=".length())));
        assertEquals("上海", decryptParam(pairs[1].substring("city=".length())));
        RecordedRequest query = server.takeRequest();
        assertEquals("sign", query.getHeader("X-type"));
        assertEquals("x y", decryptParam(query.getRequestUrl().encodedQuery().substring("code=".length())));
    }

    @Test
    public void getWithoutQueryGoesOutUnchanged() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        api.plain().toBlocking().first();
        RecordedRequest plain = server.takeRequest();
        assertEquals("/plain", plain.getPath());
        assertEquals("sign", plain.getHeader("X-type"));
    }

    @Test
    public void errorCodesAndNullListBecomeApiExceptions() {
        // When both fields are present, message is used: code 5 gives 余额不足, not "m". With only msg
        // present, msg is used.
        server.enqueue(new MockResponse().setBody("{\"code\":5,\"message\":\"余额不足\",\"msg\":\"m\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":7,\"msg\":\"请先登录\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        assertApiError(api.plain().compose(RxSchedulers.<String>sTransformer()), 5, "余额不足");
        assertApiError(api.plain().compose(RxSchedulers.<String>sTransformer()), 7, "请先登录");
        // Code 0 with no data, for a list answer, becomes ApiException -999 "data is null".
        assertApiError(api.query("1").compose(RxSchedulers.<String>sTransformer2()), -999, "data is null");
    }

    /**
     * Only ApiException is caught. Any other error propagates and fails the test.
     */
    private void assertApiError(Observable<?> observable, int code, String message) {
        try {
            observable.toBlocking().first();
            fail("no error");
        } catch (ApiException e) {
            assertEquals(code, e.code);
            assertEquals(message, e.getMessage());
        }
    }
}
