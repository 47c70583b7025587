package com.b.weibo;

/**
 * A request handed to BaseAuth.buildAuthorization; it carries nothing.
 */
public class OAuthRequest {
}
