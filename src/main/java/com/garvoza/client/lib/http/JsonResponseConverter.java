package com.garvoza.client.lib.http;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.garvoza.client.lib.AesApi;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Retrofit response converter that reads the response envelope as JsonData and decrypts its data
 * field with AesApi. It replaces that field with the parsed plaintext JSON, then re-serializes the
 * whole envelope and parses it into the target type with the adapter.
 */
final class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    
    /*
     * (non-Javadoc)
     * @see retrofit2.Converter#convert(java.lang.Object)
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String resp = value.string();
            // parse data
            JsonData jsonData = gson.fromJson(resp, JsonData.class);
            // Envelopes without data skip decryption and are passed through as parsed.
            if (jsonData.data != null) {
                String dataStr = jsonData.data.toString();
                // decrypt data
                dataStr = AesApi.getInstance().aesDecrypt(dataStr);
                // update data
                jsonData.data = gson.fromJson(dataStr, Object.class);
            }
            // stringify
            String trimJson = gson.toJson(jsonData);
            return adapter.fromJson(trimJson);
        } finally {
            // The body is closed in finally, even when parsing or decryption throws.
            value.close();
        }
    }
}
