package com.zenravio.commons.account;

import android.content.Context;

import com.zenravio.commons.utils.HttpUtil;
import com.zenravio.healthassistant.app.AppConstants;
import com.zenravio.healthassistant.app.FavoriteStore;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class AccountManager {
    private static final Object lock = new Object();

    /**
     * The stored account, or null when the device is not registered yet.
     */
    public static Account getAccount(Context context) {
        FavoriteStore store = new FavoriteStore(context);
        store.open();
        ArrayList users = store.getUsers();
        store.close();
        return users.isEmpty() ? null : (Account) users.get(0);
    }

    /**
     * Registers the device with the app server and stores the account it issues, unless one is
     * stored already. Runs on a background thread; a null imei is sent as empty.
     */
    public static void registerDevice(Context context, String imei, String model) throws Exception {
        String body = HttpUtil.httpGet(AppConstants.serverUrl + "device/register?imei="
                + URLEncoder.encode(imei == null ? "" : imei, "UTF-8") + "&model="
                + URLEncoder.encode(model == null ? "" : model, "UTF-8"));
        JSONObject json = new JSONObject(body);
        if (json.getInt("code") != 1000) {
            return;
        }
        Account account = new Account();
        account.setCid(json.getString("cid"));
        account.setUid(json.getString("uid"));
        account.setNickname(json.getString("nickname"));
        account.setKey(json.getString("key"));
        synchronized (lock) {
            if (getAccount(context) == null) {
                FavoriteStore store = new FavoriteStore(context);
                store.open();
                store.addUser(account);
                store.close();
            }
        }
    }
}
