// Stand-in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage (Huawei's own repository only).
// A received push message; the app reads its data payload only. Built from a Bundle, as in HMS;
// the payload is the Bundle's "data" string.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** The data payload (a JSON string for JPush messages), or null when there is none. */
    public String getData() {
        return bundle.getString("data");
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + getData() + "}";
    }
}
