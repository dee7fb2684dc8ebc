package com.garvoza.client.lib.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Retrofit request converter that serializes a value into a UTF-8 JSON request body using the Gson
 * adapter for the parameter's type. KeyGsonConverterFactory creates one for each request body
 * type.
 */
final class JsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /*
     * (non-Javadoc)
     * @see retrofit2.Converter#convert(java.lang.Object)
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter gsonWriter = gson.newJsonWriter(writer);
        adapter.write(gsonWriter, value);
        // Closing flushes the writer chain into the buffer; without it, readByteString could miss
        // output still held in the writer.
        gsonWriter.close();
        // readByteString drains the whole buffer into the body, labelled as UTF-8 JSON.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }

}
