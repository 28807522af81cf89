/*
 * Supplies Retrofit with Gson-backed converters. Request bodies go to GsonRequestBodyConverter and
 * response bodies to GsonResponseBodyConverter, and both share the one Gson held here. For
 * requests it scans the service method's annotations and turns the encryption flag off when
 * ParamNotEncrypt is present, so requests are encrypted unless a method opts out.
 */
package com.yuyh.library.nets.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.talnevel.xs.core.api.converter.ParamNotEncrypt;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter.
 *
 *
 */
public class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    public GsonConverterFactory(Gson gson) {
        // Fails at construction, so the converters built below never receive a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Resolved from the shared Gson for the declared parameter type and handed on to the
        // converter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // 返回一个自定义的RequestBodyConverter
        boolean encrypt = true; //是否参数加密的开关
        int len = methodAnnotations.length;
        // Only method-level annotations are examined; parameterAnnotations are not looked at. The
        // first match decides the flag, so the loop breaks there.
        for (int i = 0; i < len; i++) {
            if (methodAnnotations[i] instanceof ParamNotEncrypt) {
                encrypt = false;
                break;
            }
        }
        return new GsonRequestBodyConverter<>(gson, adapter, encrypt);
    }

    /**
     * The response side receives the raw Type and ignores the annotations, so every response goes
     * through the same decrypt-then-dispatch converter.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // 返回一个自定义的ResponseBodyConverter
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
