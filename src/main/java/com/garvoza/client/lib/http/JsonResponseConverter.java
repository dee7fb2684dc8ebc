package com.garvoza.client.lib.http;

import c.ad;

import com.google.b.e_2;
import com.google.b.t;
import com.garvoza.client.lib.AesApi;

import java.io.IOException;

import retrofit2.Converter;

final class JsonResponseConverter<T> implements Converter<ad, T> {
    private final e_2 gson;
    private final t<T> adapter;

    JsonResponseConverter(e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    
    /*
     * (non-Javadoc)
     * @see retrofit2.Converter#convert(java.lang.Object)
     */
    @Override
    public T convert(ad value) throws IOException {
        try {
            String resp = value.string();
            // parse data
            JsonData jsonData = gson.a(resp, JsonData.class);
            if (jsonData.data != null) {
                String dataStr = jsonData.data.toString();
                // decrypt data
                dataStr = AesApi.getInstance().aesDecrypt(dataStr);
                // update data
                jsonData.data = gson.a(dataStr, Object.class);
            }
            // stringify
            String trimJson = gson.a(jsonData);
            return adapter.a(trimJson);
        } finally {
            value.close();
        }
    }
}
