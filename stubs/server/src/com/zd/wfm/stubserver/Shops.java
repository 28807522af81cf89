// Stand-in for the app's backend (stubs/server): the business data of every merchant (one Shop
// each, made on first use) and the home banner's advertisements, which the app asks for without a
// token and so are the same for everyone.
package com.zd.wfm.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shops {

    private final Map<Merchant, Shop> shops = new HashMap<>();
    /** advertisement/queryAdvertisementInfo answers: {advertisementName, advertisementImgUrl}. */
    public final List<String[]> ads = new ArrayList<>();

    public synchronized Shop of(Merchant merchant) {
        return shops.computeIfAbsent(merchant, Shop::new);
    }
}
