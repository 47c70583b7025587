/*
 * Holds an OAuth 2.0 token string with its owner id and expiry; string fields start as empty
 * strings and expiresAt as 0, so only scopes starts out null.
 */
package com.b.weibo;

/**
 * oauth2.0 Token 的有效数据
 */
public final class AccessToken {

    private String accessToken = "";
    private String tokenType = "";
    private long expiresAt = 0;
    private String scope = "";

    protected String userId = "";

    protected String[] scopes = null;

    public AccessToken() {
    }

    /**
     * Leaves tokenType, scope and expiresAt at their defaults.
     */
    public AccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    /**
     * 获取微博客户端接口调用时专业的token字符串
     * 
     * @return The access token.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 设置过期时间
     */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

}
