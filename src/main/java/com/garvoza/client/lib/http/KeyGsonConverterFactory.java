package com.garvoza.client.lib.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that gives every response type the decrypting JsonResponseConverter
 * and every request body type JsonRequestConverter, sharing one Gson. It accepts every type and
 * never returns null. Retrofit uses the first factory that returns a converter, so factories added
 * after this one are never asked for body converters.
 */
public class KeyGsonConverterFactory extends Converter.Factory {

    public static KeyGsonConverterFactory create() {
        return create(new Gson());
    }

    public static KeyGsonConverterFactory create(Gson gson) {
        return new KeyGsonConverterFactory(gson);
    }
    private final Gson gson;

    private KeyGsonConverterFactory(Gson gson) {
        // Rejecting null here makes a bad setup fail at construction rather than on the first
        // call.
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
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        // A raw TypeAdapter is used so the adapter for any declared type, including generic ones,
        // can back the converter.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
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
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] annotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestConverter<>(gson, adapter);
    }
}
