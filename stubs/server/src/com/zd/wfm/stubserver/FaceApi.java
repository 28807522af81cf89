// Stand-in for the app's backend (stubs/server): face check endpoints under appAuth/ (liveness
// channel, Megvii biz token, face verification against the registered image, the app's own face
// recognition, saving the liveness images and video) and the face step of mobile/chat/doLogin.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import com.google.gson.JsonElement;
import java.util.List;
import java.util.Map;

final class FaceApi {

    private FaceApi() {
    }

    /**
     * doLogin's answer while a merchant who must pass a face check at login has not passed one:
     * LoginResultBean without tokens, faceType true and a biz token for the liveness SDK. Null
     * when the login may go on (a passed check is used up by it).
     */
    static Map<String, Object> loginStep(ServerState state, Merchant merchant) {
        Faces faces = state.faces();
        synchronized (faces) {
            if (!faces.faceAtLogin.contains(merchant) || faces.passedForLogin.remove(merchant)) {
                return null;
            }
            return json("access_token", null, "refresh_token", null, "faceType", true,
                    "bizToken", faces.issueBizToken(merchant), "userReallyName", null);
        }
    }

    static void register(StubServer server) {
        ServerState state = server.state();
        Faces faces = state.faces();

        // no body -> ChannelNoBean {channelNo}
        server.route("POST", "appAuth/getChannelNo", req -> json("channelNo", faces.channel(req.merchant())));

        // no body -> KuangShiTokenBean {requestId, bizToken}
        server.route("POST", "appAuth/getMegviiAuthToken", req -> json(
                "requestId", java.util.UUID.randomUUID().toString(), "bizToken", faces.issueBizToken(req.merchant())));

        // FaceRecognitionRequest {facePicture, bizToken, authType, username, ...} (plain JSON) ->
        // FaceRecognitionBean {rspCod, rspMsg, videoKey, uuid}. The login check (authType 4)
        // has no session: its merchant is the one the biz token was issued to.
        server.route("POST", "appAuth/faceVerification", req -> {
            Merchant merchant;
            synchronized (faces) {
                merchant = req.token != null ? req.merchant() : faces.bizTokens.get(req.str("bizToken"));
            }
            if (merchant == null || ("4".equals(req.str("authType")) && !merchant.phone.equals(req.str("username")))) {
                throw new ApiError("4200", "biz_token 无效");
            }
            Map<String, Object> answer = check(faces, merchant, req.str("facePicture"));
            if ("00".equals(answer.get("rspCod")) && "4".equals(req.str("authType"))) {
                synchronized (faces) {
                    faces.bizTokens.remove(req.str("bizToken"));
                    faces.passedForLogin.add(merchant);
                }
            }
            return answer;
        });

        // FaceRecognitionRequest {facePicture, ...} -> FaceRecognitionBean: the merchant's own
        // face check (flag default); a pass marks the merchant's face auth done.
        server.route("POST", "appAuth/faceRecognition", req -> {
            Merchant merchant = req.merchant();
            Map<String, Object> answer = check(faces, merchant, req.str("facePicture"));
            if ("00".equals(answer.get("rspCod"))) {
                merchant.faceAuthStatus = "1";
            }
            return answer;
        });

        // FaceImageAndVideoRequest {facePicUrl: [base64], faceVideoUrl, uuid} (plain JSON) -> {}
        server.route("POST", "appAuth/saveFaceImageAndVideo", req -> {
            synchronized (faces) {
                List<String> files = faces.saved.get(req.str("uuid"));
                if (files == null) {
                    throw new ApiError("4201", "认证记录不存在");
                }
                JsonElement pics = req.body.get("facePicUrl");
                if (pics != null && pics.isJsonArray()) {
                    pics.getAsJsonArray().forEach(p -> files.add(p.getAsString()));
                }
                if (req.str("faceVideoUrl") != null) {
                    files.add(req.str("faceVideoUrl"));
                }
            }
            return json();
        });
    }

    private static Map<String, Object> check(Faces faces, Merchant merchant, String picture) {
        if (picture == null || picture.isEmpty()) {
            return json("rspCod", "01", "rspMsg", "未获取到人脸照片，请重新认证", "videoKey", null, "uuid", null);
        }
        if (!faces.matches(merchant, picture)) {
            return json("rspCod", "01", "rspMsg", "人脸比对不一致，请本人操作", "videoKey", null, "uuid", null);
        }
        return json("rspCod", "00", "rspMsg", "认证成功", "videoKey", "vk-" + merchant.userId, "uuid", faces.newCheck(merchant));
    }
}
