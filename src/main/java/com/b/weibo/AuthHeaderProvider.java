/*
 * Supplies an Authorization value of the form "OAuth2 <token>" with an empty prefix; a null token
 * yields null instead of a header.
 */
package com.b.weibo;

public final class AuthHeaderProvider extends BaseAuth {

    @Override
    public String getTokenPrefix() {
        return "";
    }

    @Override
    public String buildAuthorization(String method, String url, OAuthRequest request, AccessToken token) {
        if (token == null) {
            return null;
        }
        return "OAuth2 " + token.getAccessToken();
    }

}
