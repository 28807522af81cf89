// Stand-in for the app's backend (stubs/server): push registration. mobile/chat/jpushUniqueIdenti
// binds the device's JPush registration id to the token's merchant; a device belongs to one merchant
// at a time, so the id leaves any merchant it was bound to before.
package com.zd.wfm.stubserver;

final class PushApi {

    private PushApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // JPushDeviceBindRequest {devType, token} -> String
        server.route("POST", "mobile/chat/jpushUniqueIdenti", req -> {
            Merchant m = req.merchant();
            String token = req.required("token", "推送注册ID不能为空");
            String devType = req.str("devType");
            for (Merchant other : state.merchants()) {
                other.pushRegistrationIds.remove(token);
            }
            m.pushRegistrationIds.put(token, devType == null ? "1" : devType);
            return token;
        });
    }
}
