// Stand-in for the app's backend (stubs/server): app start-up endpoints, version check
// (appsetting/updatePhoneVersion) and store review status (iosonlinecontrol/getCheckStatus).
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

final class AppSettingApi {

    private AppSettingApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // VersionRequest -> VersionInfo; state "2" = up to date, "1" = forced update, "0" = optional update.
        server.route("POST", "appsetting/updatePhoneVersion", req -> {
            ServerState.VersionData v = state.version();
            String client = req.str("version");
            String upgrade;
            if (compareVersions(client, v.latestVersion) >= 0) {
                upgrade = "2";
            } else if (compareVersions(client, v.minVersion) < 0) {
                upgrade = "1";
            } else {
                upgrade = "0";
            }
            return json(
                    "downLoadUrl", v.downloadUrl,
                    "state", upgrade,
                    "phoneVersion", v.latestVersion,
                    "versionDetail", v.versionDetail,
                    "projectH5Link", v.projectH5Link == null ? "" : v.projectH5Link,
                    "projectH5Md5", v.projectH5Md5);
        });

        // CheckAppRequest -> CheckAppBean
        server.route("POST", "iosonlinecontrol/getCheckStatus", req ->
                json("checkStatus", state.checkStatus(req.str("channel"))));
    }

    /** Compares dotted versions number by number ("2.10.0" > "2.9"); null or blank counts as lowest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\D+");
        String[] y = b == null ? new String[0] : b.trim().split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
