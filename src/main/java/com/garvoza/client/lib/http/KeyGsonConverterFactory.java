package com.garvoza.client.lib.http;

import c.ab;
import c.ad;

import com.google.b.e_2;
import com.google.b.t;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class KeyGsonConverterFactory extends Converter.Factory {

    public static KeyGsonConverterFactory create() {
        return create(new e_2());
    }

    public static KeyGsonConverterFactory create(e_2 gson) {
        return new KeyGsonConverterFactory(gson);
    }
    private final e_2 gson;

    private KeyGsonConverterFactory(e_2 gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /*
     * (non-Javadoc)
     * @see
     * retrofit2.Converter.Factory#responseBodyConverter(java.lang.reflect.Type
     * , java.lang.annotation.Annotation[], retrofit2.Retrofit)
     */
    @Override
    public Converter<ad, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        t adapter = gson.a(com.google.b.c.a_2.a(type));
        return new JsonResponseConverter<>(gson, adapter);
    }

    /*
     * (non-Javadoc)
     * @see
     * retrofit2.Converter.Factory#requestBodyConverter(java.lang.reflect.Type,
     * java.lang.annotation.Annotation[], java.lang.annotation.Annotation[],
     * retrofit2.Retrofit)
     */
    @Override
    public Converter<?, ab> requestBodyConverter(Type type,
            Annotation[] annotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        t adapter = gson.a(com.google.b.c.a_2.a(type));
        return new JsonRequestConverter<>(gson, adapter);
    }
}
