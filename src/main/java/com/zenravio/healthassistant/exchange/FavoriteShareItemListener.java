/*
 * Performs the option picked in FavoriteAdapter's share dialog; i follows the order of
 * shareTargets. Cases 0 and 1 pass the status to a share activity through static UserSession
 * fields, going through an authorization activity first when the matching token is missing or
 * expired. Case 2 opens the SMS composer and, when an account is set, starts FavoriteShareThread
 * to record the share. Case 3 copies the text, vibrates briefly and shows a toast.
 */
package com.zenravio.healthassistant.exchange;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.b.weibo.Status;
import com.zenravio.healthassistant.app.UrlBuilder;
import com.zenravio.healthassistant.app.UserSession;

final class FavoriteShareItemListener implements android.content.DialogInterface.OnClickListener
{
    final FavoriteShareDialogListener owner;
    private final Status item;
    private final String tag;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        FavoriteAdapter adapter = owner.adapter;
        String mid = item.getAnnotations();
        String message = item.getText();
        Intent localIntent;
        switch(i)
        {
        // Indexes other than 0 to 3 return without action.
        default:
            return;

        case 0:
            // statusText receives the status text and imageUrl the thumbnail value. These
            // static fields are set before either activity starts, and the intents carry no
            // extras.
            UserSession.mid = mid;
            UserSession.statusText = message;
            UserSession.imageUrl = tag;
            // Without a stored access token, or once the login has expired, SinaAuthActivity runs
            // first with a callback URI naming ShareActivity; otherwise ShareActivity opens
            // straight away.
            if(com.zenravio.healthassistant.app.SessionPrefs.loadAccessToken(adapter.context) == null || com.zenravio.healthassistant.app.SessionPrefs.isLoginExpired(adapter.context))
            {
                localIntent = new Intent(adapter.context, com.zenravio.healthassistant.activity.SinaAuthActivity.class);
                localIntent.putExtra("oauth_url", UrlBuilder.getWeiboAuthUrl());
                localIntent.putExtra("oauth_callback", "healthassistant://ShareActivity");
                adapter.context.startActivity(localIntent);
            } else
            {
                localIntent = new Intent(adapter.context, com.zenravio.healthassistant.activity.ShareActivity.class);
                adapter.context.startActivity(localIntent);
            }
            break;

        case 1:
            UserSession.mid = mid;
            UserSession.statusText = message;
            UserSession.imageUrl = tag;
            // Same flow against the Renren token and expiry, returning to RenrenShareActivity
            // after RenrenAuthActivity.
            if(com.zenravio.healthassistant.app.SessionPrefs.getRenrenAccessToken(adapter.context) == null || com.zenravio.healthassistant.app.SessionPrefs.isRenrenLoginExpired(adapter.context))
            {
                Intent rrIntent = new Intent(adapter.context, com.zenravio.commons.renren.RenrenAuthActivity.class);
                rrIntent.putExtra("oauth_url", UrlBuilder.getRenrenAuthUrl());
                rrIntent.putExtra("oauth_callback", "healthassistant://RenrenShareActivity");
                adapter.context.startActivity(rrIntent);
            } else
            {
                Intent rrIntent = new Intent(adapter.context, com.zenravio.commons.renren.RenrenShareActivity.class);
                adapter.context.startActivity(rrIntent);
            }
            break;

        case 2:
            Intent smsIntent = new Intent("android.intent.action.VIEW");
            smsIntent.putExtra("sms_body", message);
            smsIntent.setType("vnd.android-dir/mms-sms");
            adapter.context.startActivity(smsIntent);
            // The share is recorded only when the adapter has an account; the thread receives the
            // annotations value, not the status id.
            if(adapter.session != null)
            {
                FavoriteShareThread shareThread = new FavoriteShareThread(adapter, mid);
                shareThread.start();
            }
            break;

        case 3:
            ClipboardManager clipboard = (ClipboardManager)adapter.context.getSystemService("clipboard");
            clipboard.setText(message);
            Vibrator vibrator = (Vibrator)adapter.context.getSystemService("vibrator");
            // Pattern: 100 ms pause, 50 ms vibration, then zero-length steps; repeat index -1
            // plays it once.
            long pattern[] = {
                100L, 50L, 0L, 0L
            };
            vibrator.vibrate(pattern, -1);
            Toast.makeText(adapter.context, "\u590D\u5236\u6587\u5B57\u6210\u529F\uFF01", 2000).show();
            break;
        }
    }

    FavoriteShareItemListener(FavoriteShareDialogListener dialogListener, Status status, String s)
    {
        super();
        owner = dialogListener;
        item = status;
        tag = s;
    }
}
