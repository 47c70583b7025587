package com.b.weibo;

/**
 * Builds the Authorization header value for a Weibo API request.
 */
public abstract class BaseAuth {

    public abstract String getTokenPrefix();

    public abstract String buildAuthorization(String method, String url, OAuthRequest request, AccessToken token);
}
