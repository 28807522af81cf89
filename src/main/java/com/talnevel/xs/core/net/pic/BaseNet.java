package com.talnevel.xs.core.net.pic;

import android.text.TextUtils;

import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.net.SSLSocketClient;
import com.talnevel.xs.core.utils.KLog;
import com.yuyh.library.nets.converters.GsonConverterFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import q.a0;
import q.c0;
import q.t_2;
import q.u_2;
import q.x_2;

import u.c_2;
import u.f_2;
import u.s_2;
import u.x.a.e_2;

public abstract class BaseNet<T> {

    private f_2.a converterFactory = GsonConverterFactory.create();
    private c_2.a rxJavaCallAdapterFactory = e_2.d();
    private x_2 okHttpClient;
    public abstract String getBaseUrl();
    public abstract String getBaseUrlP();
    public abstract String getBaseUrlW();
    public abstract String getBaseUrlWP();

    public abstract Class<T> getApiClazz();

    private InputStream mCertificate = null;


    private Class<T> clazz = getApiClazz();
    private T api;
    private T apiP;
    private T apiW;
    private T apiWP;
    private String deviceId;
    public String token;

    private void clear() {
        okHttpClient = null;
        api = null;
    }

    private void initHttpClient() {
        if (okHttpClient == null) {
            x_2.b builder = new x_2.b();

            builder.i(false);

            builder.a(new u_2() {
                @Override
                public c0 intercept(u_2.a chain) throws IOException {
                    a0 request;

                    if (!TextUtils.isEmpty("")) {
                        a0 original = chain.H();
                        t_2.a build = original.j().p();
                        build.b("token", "");
                        t_2 headers = build.c();

                        KLog.i("info", "====请求" + "\n" + headers.toString());

                        a0.a requestBuilder = original.h();
                        requestBuilder.a("version", "1.0");
                        requestBuilder.l(headers);
                        request = requestBuilder.b();
                    } else {
                        a0.a requestBuilder = chain.H().h();
                        requestBuilder.a("version", "1.0");
                        request = requestBuilder.b();
                        KLog.i("info", "====请求" + request.j().toString());
                    }

                    c0 response = chain.c(request);
                    dealResponse(response);

                    return response;
                }
            });

            builder.a(new u_2() {
                @Override
                public c0 intercept(u_2.a chain) throws IOException {
                    a0.a requestBuilder = chain.H().h();
                    String tToken = AppConfig.INSTANCE.getAccessToken().trim();
                    if(tToken != null && tToken.length() >0){
                        requestBuilder.a("Authorization", "Bearer "+tToken);
                    }
                    return chain.c(requestBuilder.b());
                }
            });
            builder.a(new AddHeaderInterceptor());
            q.h0.a httpLoggingInterceptor = new q.h0.a();

            httpLoggingInterceptor.c(q.h0.a.a_2.BODY);

            builder.a(httpLoggingInterceptor);

            builder.i(true);

            builder.d(300, TimeUnit.SECONDS);
            builder.k(300, TimeUnit.SECONDS);
            builder.h(300, TimeUnit.SECONDS);

            SSLSocketClient sslSocketClient = SSLSocketClient.INSTANCE;
            builder.j(sslSocketClient.getSslSocketFactory(),sslSocketClient.getTrustManager());
            builder.f(sslSocketClient.getHostnameVerifier());

            okHttpClient = builder.b();
        }
    }



    public T getApi() {
        if (api == null) {
            initHttpClient();
            s_2.b builder = new s_2.b();
            s_2 retrofit = builder.g(okHttpClient) // 设置 OKHttp
                    .c(getBaseUrl()) // 设置服务器路径
                    .b(converterFactory) // 设置数据解析器
                    .a(rxJavaCallAdapterFactory) // 支持 RxJava
                    .e(); // 创建 Retrofit 实例
            api = retrofit.b(clazz);
        }
        return api;
    }

    public T getApiP() {
        if (apiP == null) {
            initHttpClient();
            s_2.b builder = new s_2.b();
            s_2 retrofit = builder.g(okHttpClient) // 设置 OKHttp
                    .c(getBaseUrlP()) // 设置服务器路径
                    .b(converterFactory) // 设置数据解析器
                    .a(rxJavaCallAdapterFactory) // 支持 RxJava
                    .e(); // 创建 Retrofit 实例
            apiP = retrofit.b(clazz);
        }
        return apiP;

    }

    public T getApiW() {
        if (apiW == null) {
            initHttpClient();
            s_2.b builder = new s_2.b();
            s_2 retrofit = builder.g(okHttpClient) // 设置 OKHttp
                    .c(getBaseUrlW()) // 设置服务器路径
                    .b(converterFactory) // 设置数据解析器
                    .a(rxJavaCallAdapterFactory) // 支持 RxJava
                    .e(); // 创建 Retrofit 实例
            apiW = retrofit.b(clazz);
        }
        return apiW;
    }

    public T getApiWP() {
        if (apiWP == null) {
            initHttpClient();
            s_2.b builder = new s_2.b();
            s_2 retrofit = builder.g(okHttpClient) // 设置 OKHttp
                    .c(getBaseUrlWP()) // 设置服务器路径
                    .b(converterFactory) // 设置数据解析器
                    .a(rxJavaCallAdapterFactory) // 支持 RxJava
                    .e(); // 创建 Retrofit 实例
            apiWP = retrofit.b(clazz);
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

    public void setToken(String token) {
        this.token = token;
        clear();
    }

    private boolean isNeedHttps() {
        return false;
    }

    public a0 dealRequest(a0 request) {
        return request;
    }

    public void dealResponse(c0 response) {
    }

    public class AddHeaderInterceptor implements u_2 {

        @Override
        public c0 intercept(u_2.a chain) throws IOException {
            a0 request  = chain.H();
            a0.a builder = request.h();
            builder.d("CONTENT-TYPE", "application/json;charset=UTF-8");
            builder.d("ACCEPT", "application/json;charset=UTF-8");
            builder.d("X-App-Info", AppConfig.INSTANCE.getClientInfo());

            builder.f(request.g(),request.a());
            return chain.c(builder.b());
        }
    }

}
