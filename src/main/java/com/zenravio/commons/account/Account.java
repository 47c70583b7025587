/*
 * A plain mutable holder for the four strings of a device account; AccountManager fills it from
 * the register response and stores it.
 */
package com.zenravio.commons.account;

/**
 * The device account issued by the app server.
 */
public final class Account {
    private String cid;
    private String uid;
    private String nickname;
    /**
     * Every field starts null and no setter checks its argument, so callers must not assume any
     * value is present.
     */
    private String key;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
