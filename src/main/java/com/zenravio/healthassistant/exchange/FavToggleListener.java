/*
 * Toggles a status in the local favorites on click. The store is opened, checked, changed and
 * closed within one click, and the icon and a toast show the new state. When the adapter has a
 * session, a sync thread also starts. Either way a FavOfHomeAdapter broadcast follows, which
 * FavActivity's receiver listens for.
 */
package com.zenravio.healthassistant.exchange;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenravio.healthassistant.R;

final class FavToggleListener implements View.OnClickListener {
   final FavoriteListAdapter holder;
   private final com.b.weibo.Status item;
   private final ImageView icon;
   
   FavToggleListener(final FavoriteListAdapter favListAdapter, final com.b.weibo.Status item, final ImageView icon) {
      super();
      this.holder = favListAdapter;
      this.item = item;
      this.icon = icon;
   }

   public final void onClick(final View view) {
      final String idStr = this.item.getIdStr();
      this.holder.favorites.open();
      if(this.holder.favorites.isFavorite(idStr)) {
         this.holder.favorites.removeFavorite(idStr);
         this.icon.setImageResource(R.drawable.fav_star_off);
         Toast.makeText(this.holder.context, this.holder.context.getResources().getString(R.string.fav_removed), 2000).show();
         // With no session, only the local store changes and no thread starts.
         if(this.holder.session != null) {
            new FavSyncThread(this, this.item).start();
         }
      } else {
         this.holder.favorites.addFavorite(this.item);
         this.icon.setImageResource(R.drawable.fav_star_on);
         Toast.makeText(this.holder.context, this.holder.context.getResources().getString(R.string.fav_added), 2000).show();
         if(this.holder.session != null) {
            new FavAddSyncThread(this, this.item).start();
         }
      }

      // The store stays open across the check and the change, and is closed before the broadcast
      // goes out.
      this.holder.favorites.close();
      Intent intent = new Intent("FavOfHomeAdapter");
      this.holder.context.sendBroadcast(intent);
   }
}
