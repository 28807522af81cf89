// Stand-in for the app's web servers (stubs/server): plain files outside the /api/wfm/ envelope.
// /h5/<page>: small HTML pages whose scripts call the JS bridge "android" as the real pages do;
// /h5/icon.png: their share icon; /h5/package.zip: the offline H5 package (those pages zipped; its
// md5 is packageMd5()); /api/wfm/contract/file/<id>.pdf: the document of an agreement template;
// /files/shop/<userId>/<field>.png: a shop's registration picture (ShopProfile.pictures).
package com.zd.wfm.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WebFiles {

    /** The pages of the H5 package, by path. */
    public static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("index.html", page("商户服务",
                "var t = window.android.getAppToken(); document.getElementById('t').innerText = t ? '已登录' : '未登录';"));
        PAGES.put("qrcode.html", page("我的收款码", "window.android.jumpToNative(JSON.stringify({id: 3003}));"));
        PAGES.put("share.html", page("邀请好友",
                "window.android.shareBox(JSON.stringify({type: '2', url: location.href, title: '邀请好友', subtitle: '一起收款', iconUrl: location.origin + '/h5/icon.png', src: '', callback: 'shared'}));"));
    }

    /** The share icon of the pages: a white 1x1 PNG. */
    static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC";

    /** How many times the offline package has been downloaded (from any server). */
    public static final AtomicInteger packagesServed = new AtomicInteger();

    private WebFiles() {
    }

    static void register(StubServer server, HttpServer http) {
        http.createContext("/h5/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/h5/".length());
            if (path.equals("package.zip")) {
                send(exchange, 200, "application/zip", packageZip());
                packagesServed.incrementAndGet();
            } else if (path.equals("icon.png")) {
                send(exchange, 200, "image/png", Base64.getDecoder().decode(ICON));
            } else if (PAGES.containsKey(path)) {
                send(exchange, 200, "text/html; charset=UTF-8", PAGES.get(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/api/wfm/contract/file/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/api/wfm/contract/file/".length());
            String doc = "%PDF-1.4\n% 协议文本 " + name + "\n%%EOF\n";
            send(exchange, 200, "application/pdf", doc.getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/files/shop/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().substring("/files/shop/".length()).split("/");
            byte[] picture = null;
            synchronized (server.state()) {
                for (Merchant m : server.state().merchants()) {
                    if (parts.length == 2 && String.valueOf(m.userId).equals(parts[0])) {
                        picture = server.state().shops().of(m).profile.pictures.get(parts[1].replace(".png", ""));
                    }
                }
            }
            if (picture == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", picture);
            }
        });
    }

    /** Where the server serves a merchant's registration picture. */
    static String pictureUrl(StubServer server, Merchant merchant, String field) {
        return server.baseUrl().replace("/api/wfm/", "/files/shop/" + merchant.userId + "/" + field + ".png");
    }

    /** Where the server serves the offline package. */
    public static String packageUrl(StubServer server) {
        return server.baseUrl().replace("/api/wfm/", "/h5/package.zip");
    }

    /** The md5 (lower-case hex) of the package the server serves. */
    public static String packageMd5() {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(packageZip())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] packageZip() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, String> e : PAGES.entrySet()) {
                    ZipEntry entry = new ZipEntry(e.getKey());
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String page(String title, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p id=\"t\"></p><script>" + script + "</script></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
