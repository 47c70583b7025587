/*
 * Opens the comment screen for one row's status, sending the user through SinaAuthActivity first
 * when no access token is stored or the login has expired.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Intent;
import android.view.View;

import com.b.weibo.Status;
import com.zenravio.healthassistant.app.UrlBuilder;
import com.zenravio.healthassistant.app.UserSession;

final class FavoriteCommentClickListener implements android.view.View.OnClickListener
{
    final FavoriteAdapter adapter;
    private final Status item;
    
	@Override
	public final void onClick(View view)
    {
        // The status id and annotations travel in static UserSession fields, set before either
        // activity starts, because neither intent carries them; the auth intent's callback URI
        // names CommentActivity as the screen to return to.
        UserSession.statusId = item.getIdStr();
        UserSession.mid = item.getAnnotations();
        if(com.zenravio.healthassistant.app.SessionPrefs.loadAccessToken(adapter.context) == null || com.zenravio.healthassistant.app.SessionPrefs.isLoginExpired(adapter.context))
        {
            Intent l = new Intent(adapter.context, com.zenravio.healthassistant.activity.SinaAuthActivity.class);
            l.putExtra("oauth_url", UrlBuilder.getWeiboAuthUrl());
            l.putExtra("oauth_callback", "healthassistant://CommentActivity");
            adapter.context.startActivity(l);
        } else
        {
            Intent intent = new Intent(adapter.context, com.zenravio.healthassistant.activity.CommentActivity.class);
            adapter.context.startActivity(intent);
        }
    }

    FavoriteCommentClickListener(FavoriteAdapter favoriteadapter, Status status)
    {
        super();
        adapter = favoriteadapter;
        item = status;
    }
}
