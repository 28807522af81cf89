/*
 * Builds and caches Retrofit proxies of the subclass's API interface over one shared OkHttp
 * client. The client is created on first use with four application interceptors that run in the
 * order added: a version header plus a response hook, a Bearer Authorization header, JSON and
 * app-info headers, and body logging. Each getter binds a proxy to one of the subclass's base URLs
 * and keeps it. Setting a token discards the client and the default proxy so both are rebuilt on
 * the next call.
 */
package com.talnevel.xs.core.net.pic;

import android.text.TextUtils;
import android.util.Log;

import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.net.SSLSocketClient;
import com.talnevel.xs.core.utils.KLog;
import com.yuyh.library.nets.converters.GsonConverterFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public abstract class BaseNet<T> {

    private Converter.Factory converterFactory = GsonConverterFactory.create();
    private CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private OkHttpClient okHttpClient;
    public abstract String getBaseUrl();
    public abstract String getBaseUrlP();
    public abstract String getBaseUrlW();
    public abstract String getBaseUrlWP();

    public abstract Class<T> getApiClazz();

    private InputStream mCertificate = null;


    /**
     * This runs during base-class construction, before subclass fields are initialised, so
     * getApiClazz must return a value that needs no subclass state, such as a class literal.
     */
    private Class<T> clazz = getApiClazz();
    private T api;
    private T apiP;
    private T apiW;
    private T apiWP;
    private String deviceId;
    public String token;

    /**
     * Drops only the client and the default proxy; apiP, apiW and apiWP keep the client they were
     * built with.
     */
    private void clear() {
        okHttpClient = null;
        api = null;
    }

    private void initHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.retryOnConnectionFailure(false);

            // Interceptors run in the order added, so the version header is set before the
            // Authorization, JSON and logging interceptors run, and the logger sees every header
            // added ahead of it.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request;

                    if (!TextUtils.isEmpty("")) {
                        Request original = chain.request();
                        HttpUrl.Builder urlBuilder = original.url().newBuilder();
                        urlBuilder.addQueryParameter("token", "");
                        HttpUrl newUrl = urlBuilder.build();

                        KLog.i("info", "====请求" + "\n" + newUrl.toString());

                        Request.Builder requestBuilder = original.newBuilder();
                        requestBuilder.addHeader("version", "1.0");
                        requestBuilder.url(newUrl);
                        request = requestBuilder.build();
                    } else {
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        requestBuilder.addHeader("version", "1.0");
                        request = requestBuilder.build();
                        KLog.i("info", "====请求" + request.url().toString());
                    }

                    // dealResponse receives the response only after every later interceptor and
                    // the network call have finished; it cannot replace it, because the same
                    // object is returned.
                    Response response = chain.proceed(request);
                    dealResponse(response);

                    return response;
                }
            });

            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // The token is read from AppConfig on every request, so a change takes effect
                    // without rebuilding the client; for example "  abc " is trimmed and sent as
                    // "Bearer abc", while a blank value sends no header.
                    String tToken = AppConfig.INSTANCE.getAccessToken().trim();
                    if(tToken != null && tToken.length() >0){
                        requestBuilder.addHeader("Authorization", "Bearer "+tToken);
                    }
                    return chain.proceed(requestBuilder.build());
                }
            });
            builder.addInterceptor(new AddHeaderInterceptor());
            okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();

            // BODY logs full request and response bodies only when the OkHttp tag is loggable at
            // DEBUG; otherwise traffic passes through unlogged.
            httpLoggingInterceptor.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                    ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                    : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

            builder.addInterceptor(httpLoggingInterceptor);

            // This later call overrides the earlier false setting, so the built client retries on
            // connection failure.
            builder.retryOnConnectionFailure(true);

            builder.connectTimeout(300, TimeUnit.SECONDS);
            builder.writeTimeout(300, TimeUnit.SECONDS);
            builder.readTimeout(300, TimeUnit.SECONDS);

            SSLSocketClient sslSocketClient = SSLSocketClient.INSTANCE;
            // TLS uses the socket factory, trust manager and hostname verifier from the
            // SSLSocketClient singleton rather than the platform defaults.
            builder.sslSocketFactory(sslSocketClient.getSslSocketFactory(),sslSocketClient.getTrustManager());
            builder.hostnameVerifier(sslSocketClient.getHostnameVerifier());

            okHttpClient = builder.build();
        }
    }



    /**
     * Builds the proxy once with the shared client, Gson converter and RxJava adapter, then
     * returns the cached instance until setToken clears it.
     */
    public T getApi() {
        if (api == null) {
            initHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.client(okHttpClient) // 设置 OKHttp
                    .baseUrl(getBaseUrl()) // 设置服务器路径
                    .addConverterFactory(converterFactory) // 设置数据解析器
                    .addCallAdapterFactory(rxJavaCallAdapterFactory) // 支持 RxJava
                    .build(); // 创建 Retrofit 实例
            api = retrofit.create(clazz);
        }
        return api;
    }

    /**
     * Same lazy pattern with getBaseUrlP; Retrofit.Builder.baseUrl throws IllegalArgumentException
     * for a string that is not a valid HTTP URL, such as an empty one, so the subclass must supply
     * a real URL before calling this.
     */
    public T getApiP() {
        if (apiP == null) {
            initHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.client(okHttpClient) // 设置 OKHttp
                    .baseUrl(getBaseUrlP()) // 设置服务器路径
                    .addConverterFactory(converterFactory) // 设置数据解析器
                    .addCallAdapterFactory(rxJavaCallAdapterFactory) // 支持 RxJava
                    .build(); // 创建 Retrofit 实例
            apiP = retrofit.create(clazz);
        }
        return apiP;

    }

    public T getApiW() {
        if (apiW == null) {
            initHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.client(okHttpClient) // 设置 OKHttp
                    .baseUrl(getBaseUrlW()) // 设置服务器路径
                    .addConverterFactory(converterFactory) // 设置数据解析器
                    .addCallAdapterFactory(rxJavaCallAdapterFactory) // 支持 RxJava
                    .build(); // 创建 Retrofit 实例
            apiW = retrofit.create(clazz);
        }
        return apiW;
    }

    public T getApiWP() {
        if (apiWP == null) {
            initHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.client(okHttpClient) // 设置 OKHttp
                    .baseUrl(getBaseUrlWP()) // 设置服务器路径
                    .addConverterFactory(converterFactory) // 设置数据解析器
                    .addCallAdapterFactory(rxJavaCallAdapterFactory) // 支持 RxJava
                    .build(); // 创建 Retrofit 实例
            apiWP = retrofit.create(clazz);
        }
        return apiWP;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setCertificateInputStream(InputStream inputStream) {
        mCertificate = inputStream;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Storing a token forces the next getApi to rebuild the client and proxy; the interceptors
     * never read this field and take the access token from AppConfig instead.
     */
    public void setToken(String token) {
        this.token = token;
        clear();
    }

    private boolean isNeedHttps() {
        return false;
    }

    public Request dealRequest(Request request) {
        return request;
    }

    /**
     * Called by the first interceptor with each response; the base does nothing, so subclasses
     * override it to inspect responses.
     */
    public void dealResponse(Response response) {
    }

    public class AddHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request  = chain.request();
            Request.Builder builder = request.newBuilder();
            // header replaces any existing value of the same name, so each of these three names
            // has a single value at this point.
            builder.header("CONTENT-TYPE", "application/json;charset=UTF-8");
            builder.header("ACCEPT", "application/json;charset=UTF-8");
            builder.header("X-App-Info", AppConfig.INSTANCE.getClientInfo());

            builder.method(request.method(),request.body());
            return chain.proceed(builder.build());
        }
    }

}
