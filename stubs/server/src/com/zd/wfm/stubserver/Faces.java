// Stand-in for the app's backend (stubs/server): the face check: the face image each merchant
// registered, the liveness channel and the Megvii biz tokens the server issued, the checks passed
// and the liveness images and videos the app saved.
package com.zd.wfm.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Faces {

    /** The liveness channel of Megvii (FaceAuthActivity.CHANNEL_KUANGSHI); any other runs the app's own check. */
    public static final String MEGVII = "KSKJ001";

    /** Digest of the face image each merchant registered. */
    private final Map<Merchant, String> registered = new HashMap<>();
    /** Merchants whose password or code login must first pass a face check. */
    public final Set<Merchant> faceAtLogin = new HashSet<>();
    public final Map<Merchant, String> channels = new HashMap<>();
    final Map<String, Merchant> bizTokens = new HashMap<>();
    /** Merchants who passed a face check for login and have not signed in with it yet. */
    final Set<Merchant> passedForLogin = new HashSet<>();
    /** saveFaceImageAndVideo: the images of each check (by its uuid), then the video as last entry. */
    public final Map<String, List<String>> saved = new HashMap<>();
    final Map<String, Merchant> checks = new HashMap<>();

    public synchronized void register(Merchant merchant, String faceImage) {
        registered.put(merchant, digest(faceImage));
    }

    public synchronized boolean matches(Merchant merchant, String faceImage) {
        String known = registered.get(merchant);
        return known != null && faceImage != null && known.equals(digest(faceImage));
    }

    public synchronized String channel(Merchant merchant) {
        return channels.getOrDefault(merchant, MEGVII);
    }

    synchronized String issueBizToken(Merchant merchant) {
        String token = UUID.randomUUID().toString().replace("-", "");
        bizTokens.put(token, merchant);
        return token;
    }

    synchronized String newCheck(Merchant merchant) {
        String uuid = UUID.randomUUID().toString();
        checks.put(uuid, merchant);
        saved.put(uuid, new ArrayList<>());
        return uuid;
    }

    private static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
