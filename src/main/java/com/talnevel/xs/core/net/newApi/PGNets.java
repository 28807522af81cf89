/*
 * Lazily created singleton network client for the upload interface. It gives the shared base
 * client the interface class and the configured base URL, and returns empty strings for the three
 * alternate base URLs. Response handling and token setting pass straight through to the base.
 */
package com.talnevel.xs.core.net.newApi;

import com.talnevel.xs.core.config.AppConfig;
import com.talnevel.xs.core.net.pic.BaseNet;

import okhttp3.Response;

public class PGNets extends BaseNet<PGApi> {

    private static PGNets sInstance;

    private PGNets(){}

    public static PGNets getInstance() {

        if (sInstance == null) {
            sInstance = new PGNets();
        }
        return sInstance;
    }

    @Override
    public Class<PGApi> getApiClazz() {
        return PGApi.class;
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.INSTANCE.getBASE_URL();
    }

    @Override
    public String getBaseUrlP() {
        return "";
    }

    @Override
    public String getBaseUrlW() {
        return "";
    }

    @Override
    public String getBaseUrlWP() {
        return "";
    }

    @Override
    public void dealResponse(Response response) {
        super.dealResponse(response);
    }

    @Override
    public void setToken(String token) {
        super.setToken(token);
    }
}
