/*
 * Singleton facade that takes the upload proxy from the network singleton and returns the upload
 * Observable set to subscribe on the IO scheduler and deliver results on the Android main thread.
 */
package com.talnevel.xs.core.net.pic;

import com.talnevel.xs.core.net.newApi.PGNets;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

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

    /**
     * Retrofit writes a PartMap key inside name="…", so key "file" with fileName "a.png" becomes
     * name="file"; filename="a.png" in the part's Content-Disposition header.
     */
    public static String parseMapKey(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }

    public Observable<List<String>> uploadfiles(Map<String, RequestBody> map) {
        return mNet.getApi().uploadfiles(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
