// Stand-in for the app's backend (stubs/server): one decoded call: its JSON body (decrypted when it
// came encrypted), path parameters, query parameters and bearer token.
package com.zd.wfm.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public class ApiRequest {

    public final String method;
    /** Path below /api/wfm/, e.g. "mobile/chat/doLogin". */
    public final String path;
    public final JsonObject body;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    /** The token of "Authorization: Bearer <token>", or null. */
    public final String token;
    /** The body as it arrived (a multipart upload's only copy: body is then empty). */
    public byte[] raw = new byte[0];
    private final ServerState state;

    ApiRequest(String method, String path, JsonObject body, Map<String, String> pathParams,
               Map<String, String> query, String token, ServerState state) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.pathParams = pathParams;
        this.query = query;
        this.token = token;
        this.state = state;
    }

    /** A body field as text (numbers and booleans as their text), null when absent or null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A body field that must be present and not blank, else error 400 with message. */
    public String required(String name, String message) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("400", message);
        }
        return value.trim();
    }

    /** The session of the bearer token; answers code 401 when there is none or it is unknown. */
    public Session session() {
        Session session = state.sessionByToken(token);
        if (session == null) {
            throw new ApiError("401", "登录已失效，请重新登录");
        }
        return session;
    }

    /** The merchant of the bearer token; answers code 401 when there is none. */
    public Merchant merchant() {
        return session().merchant;
    }
}
