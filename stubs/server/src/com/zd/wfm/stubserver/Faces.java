// Stand-in for the app's backend (stubs/server): the face check: the face image each merchant
// registered, the liveness channel and the Megvii biz tokens the server issued, the checks passed
// and the liveness images and videos the app saved.
package com.zd.wfm.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

public class Faces {

    /** The liveness channel of Megvii (FaceAuthActivity.CHANNEL_KUANGSHI); any other runs the app's own check. */
    public static final String MEGVII = "KSKJ001";

    /** The face image each merchant registered (Base64 picture, or a liveness SDK's face data). */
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
        registered.put(merchant, faceImage);
    }

    /**
     * Whether the submitted face is the registered one: two pictures match when their 32x32 grey
     * grids differ by less than 16 on average (a new shot is never byte-equal to the registered
     * one); anything that is not a picture must equal the registered data (digest check).
     */
    public synchronized boolean matches(Merchant merchant, String faceImage) {
        String known = registered.get(merchant);
        if (known == null || faceImage == null) {
            return false;
        }
        int[] a = grey(known);
        int[] b = grey(faceImage);
        if (a == null || b == null) {
            return digest(known).equals(digest(faceImage));
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        return diff < 16L * a.length;
    }

    /** The picture's mean luminance on a 32x32 grid, or null when the text is no Base64 picture. */
    private static int[] grey(String base64) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] grid = new int[32 * 32];
        for (int gy = 0; gy < 32; gy++) {
            for (int gx = 0; gx < 32; gx++) {
                long sum = 0;
                int n = 0;
                for (int y = gy * h / 32; y < Math.max(gy * h / 32 + 1, (gy + 1) * h / 32) && y < h; y++) {
                    for (int x = gx * w / 32; x < Math.max(gx * w / 32 + 1, (gx + 1) * w / 32) && x < w; x++) {
                        int c = image.getRGB(x, y);
                        sum += (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
                        n++;
                    }
                }
                grid[gy * 32 + gx] = n == 0 ? 0 : (int) (sum / n);
            }
        }
        return grid;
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
