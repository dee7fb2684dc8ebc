package com.garvoza.client.lib.http;

import c.ab;
import c.v;

import com.google.b.e_2;
import com.google.b.t;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

final class JsonRequestConverter<T> implements Converter<T, ab> {
    private static final v JSON_MEDIA_TYPE = v.a("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final e_2 gson;
    private final t<T> adapter;

    JsonRequestConverter(e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /*
     * (non-Javadoc)
     * @see retrofit2.Converter#convert(java.lang.Object)
     */
    @Override
    public ab convert(T value) throws IOException {
        d.c_2 buffer = new d.c_2();
        Writer writer = new OutputStreamWriter(buffer.c(), UTF8);
        com.google.b.d.c_2 gsonWriter = gson.a(writer);
        adapter.a(gsonWriter, value);
        gsonWriter.close();
        return ab.create(JSON_MEDIA_TYPE, buffer.n());
    }

}
