/*
 * Builds Retrofit converters that share one Moshi instance with the Kotlin reflection adapter, so
 * Kotlin data classes with default values parse. Each request converter gets an encrypt flag,
 * which is false only when the API method carries ParamNotEncrypt. Responses get only the adapter
 * for their type.
 */
package com.talnevel.xs.core.api.converter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Moshi converters of the app's protocol: request bodies are encrypted unless the API method is
 * marked @ParamNotEncrypt; answers go through JsonResponseBodyConverter.
 */
class UenMoshiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    companion object {
        /**
         * The private constructor plus create keeps every factory on this Moshi setup.
         */
        fun create() = UenMoshiConverterFactory(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody> =
            JsonRequestBodyConverter(moshi.adapter<Any>(type), methodAnnotations.none { it is ParamNotEncrypt })

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
            JsonResponseBodyConverter(moshi.adapter<Any>(type))
}
