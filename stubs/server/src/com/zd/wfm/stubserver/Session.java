// Stand-in for the app's backend (stubs/server): one signed-in session (access and refresh token
// of a merchant), held in memory until logout or refresh.
package com.zd.wfm.stubserver;

public class Session {

    public final String accessToken;
    public final String refreshToken;
    public final String scope;
    /** Seconds, answered as LoginResultBean.expires_in. */
    public final long expiresIn;
    public final Merchant merchant;

    public Session(String accessToken, String refreshToken, String scope, long expiresIn, Merchant merchant) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.scope = scope;
        this.expiresIn = expiresIn;
        this.merchant = merchant;
    }
}
