package com.talnevel.xs.core.net.pic;

import com.talnevel.xs.core.net.newApi.PGNets;

import java.util.List;
import java.util.Map;

import q.b0;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PGService {

    private static PGService sInstance;
    private PGNets mNet;
    private final int DEFAULT_SIZE = 15;

    private PGService() {
        mNet = PGNets.getInstance();
    }

    public static PGService getInstance() {
        if (sInstance == null) {
            sInstance = new PGService();
        }
        return sInstance;
    }

    public static String parseMapKey(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }

    public Observable<List<String>> uploadfiles(Map<String, b0> map) {
        return mNet.getApi().uploadfiles(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
