/*
 * Retrofit interface declaring one multipart POST that sends a map of parts to the chat image
 * endpoint and emits the server's list of strings.
 */
package com.talnevel.xs.core.net.newApi;

import com.talnevel.xs.core.api.converter.ParamNotEncrypt;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface PGApi {
    @ParamNotEncrypt
    @Multipart
    @POST("mobile/chat/uploadImage")
    Observable<List<String>> uploadfiles(@PartMap Map<String, RequestBody> map);
}
