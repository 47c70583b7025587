/*
 * Shows the user's favorite statuses from a local store and falls back to the network when the
 * store has none. Several lists hold statuses for the store result and for network pages. The
 * three handlers built at construction are fields that the loader threads can reach. Two broadcast
 * receivers registered in onCreate let other screens report changes, one of them for the action a
 * favorite toggle sends, and onDestroy unregisters both. The static helpers drive the footer's
 * load-more state and start the refresh and paging threads.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.b.weibo.Status;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.widget.PullToRefreshListView;
import com.zenravio.healthassistant.app.FavoriteStore;
import com.zenravio.healthassistant.exchange.FavoriteAdapter;
import com.zenravio.healthassistant.R;

import java.util.ArrayList;

public class FavActivity extends BaseActivity {
   Account account;
   FavoriteStore favStore;
   /**
    * allFavs is the list updateLoadMoreState measures. favList is replaced by the store's result
    * in onCreate, so the list created for it there is discarded.
    */
   ArrayList<Status> allFavs;
   ArrayList<Status> favList;
   ArrayList<Status> storedFavs;
   ArrayList<Status> pendingList;
   ArrayList<Status> moreFavs;
   /**
    * isLoadingMore is set by loadMoreItems and cleared only by stopLoadingMore; hasMore starts
    * true.
    */
   boolean isLoadingMore = false;
   boolean hasMore = true;
   Handler initHandler = new FavLoadHandler(this);
   Handler refreshHandler = new FavRefreshHandler(this);
   Handler moreHandler = new FavMoreHandler(this);
   private ImageView leftButton;
   private TextView titleText;
   ImageView refreshButton;
   PullToRefreshListView refreshList;
   TextView emptyView;
   ListView listView;
   FavoriteAdapter favAdapter;
   private RelativeLayout footerView;
   TextView loadMoreView;
   RelativeLayout loadMoreLayout;
   TextView noMoreView;
   ProgressDialog loadingDialog;
   private BroadcastReceiver favReceiver;
   private BroadcastReceiver cancelReceiver;

   // A result shorter than 100 items means there is nothing more to load.
   static void updateLoadMoreState(FavActivity activity) {
      // With 100 or more items, the load-more text is shown and hasMore is true. With 37 items,
      // hasMore turns false and the whole footer is hidden. The loading layout is hidden in both
      // cases.
      if(activity.allFavs.size() < Integer.parseInt("100")) {
         activity.hasMore = false;
         activity.loadMoreView.setVisibility(View.GONE);
         activity.loadMoreLayout.setVisibility(View.GONE);
      } else {
         activity.hasMore = true;
         activity.loadMoreView.setVisibility(View.VISIBLE);
         activity.loadMoreLayout.setVisibility(View.GONE);
      }

   }

   static void disableLoadMore(FavActivity activity) {
      activity.hasMore = false;
   }

   static void stopLoadingMore(FavActivity activity) {
      activity.isLoadingMore = false;
   }

   /**
    * Clicks on the refresh button are turned off here, and this class never turns them back on.
    * The progress dialog appears only while the empty text is visible. Without a network or an
    * account, onRefreshComplete ends the pull state at once, but only the offline case adds a
    * toast.
    */
   static void loadMoreFromAction(FavActivity activity) {
      if(NetworkUtils.isNetworkAvailable(activity)) {
         if(activity.account == null) {
            activity.account = AccountManager.getAccount(activity);
         }

         if(activity.account != null) {
            activity.refreshButton.setClickable(false);
            if(activity.noMoreView.getVisibility() == View.VISIBLE) {
               activity.loadingDialog.show();
            }

            (new FavPreloadThread(activity)).start();
         } else {
            activity.refreshList.onRefreshComplete();
         }
      } else {
         activity.refreshList.onRefreshComplete();
         Toast.makeText(activity, activity.getResources().getString(R.string.no_network), 2000).show();
      }

   }

   static void loadMoreItems(FavActivity activity) {
      if(NetworkUtils.isNetworkAvailable(activity)) {
         if(activity.account == null) {
            activity.account = AccountManager.getAccount(activity);
         }

         // The footer swaps from the load-more text to the loading layout before the thread
         // starts, and isLoadingMore then stays true until stopLoadingMore.
         if(activity.account != null) {
            activity.isLoadingMore = true;
            activity.loadMoreView.setVisibility(View.GONE);
            activity.loadMoreLayout.setVisibility(View.VISIBLE);
            (new FavMoreLoadThread(activity)).start();
         }
      } else {
         Toast.makeText(activity, activity.getResources().getString(R.string.no_network), 2000).show();
      }

   }

   /**
    * Set in onDestroy before the receivers are unregistered, so code that holds the activity can
    * tell it is gone.
    */
   boolean isDestroyed = false;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AnalyticsHelper.checkOnline(this);
      AnalyticsHelper.checkUpdate(this, "FavActivity");
      this.inflateContent(R.layout.favorite);
      this.account = AccountManager.getAccount(this);
      this.favStore = new FavoriteStore(this);
      this.allFavs = new ArrayList<Status>();
      this.favList = new ArrayList<Status>();
      this.pendingList = new ArrayList<Status>();
      this.moreFavs = new ArrayList<Status>();
      this.leftButton = this.getLeftIcon();
      this.titleText = this.getTitleView();
      this.titleText.setText("收藏");
      this.refreshButton = this.getRightIcon();
      this.refreshList = (PullToRefreshListView)this.findViewById(R.id.fav_list_refresh);
      this.listView = this.refreshList.getListView();
      this.emptyView = (TextView)this.findViewById(R.id.fav_tv_title);
      this.footerView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.favorite_footer, null);
      this.loadMoreView = (TextView)this.footerView.findViewById(R.id.fav_tv_loadmore);
      this.loadMoreLayout = (RelativeLayout)this.footerView.findViewById(R.id.fav_layout_loading);
      this.listView.addFooterView(this.footerView);
      this.noMoreView = (TextView)this.findViewById(R.id.fav_empty);
      this.loadingDialog = new ProgressDialog(this);
      this.loadingDialog.setMessage("正在读取数据...  ");
      this.leftButton.setOnClickListener(new FavAdClickListener(this));
      this.refreshButton.setOnClickListener(new FavRetryClickListener(this));
      this.refreshList.setOnRefreshListener(new FavActionListener(this));
      this.listView.setOnScrollListener(new FavScrollListener(this));
      this.loadMoreView.setOnClickListener(new FavLoadMoreClickListener(this));
      this.favReceiver = new FavDbReceiver(this);
      // This receiver listens for the action that FavToggleListener broadcasts after each add or
      // remove.
      IntentFilter favFilter = new IntentFilter("FavOfHomeAdapter");
      this.registerReceiver(this.favReceiver, favFilter);
      this.cancelReceiver = new FavChangeReceiver(this);
      IntentFilter cancelFilter = new IntentFilter("CancelFavOfFavAdapter");
      this.registerReceiver(this.cancelReceiver, cancelFilter);
      // Stored favorites are read first, with the store opened and closed around the read. A
      // non-empty result is shown through initHandler. Otherwise the list loads from the network
      // when possible, and failing that the empty text and a toast are shown.
      this.favStore.open();
      this.favList = this.favStore.getFavorites();
      this.favStore.close();
      if(this.favList != null && !this.favList.isEmpty()) {
         // The message carries no data; its arrival is the only signal to initHandler.
         Message message = this.initHandler.obtainMessage();
         this.initHandler.sendMessage(message);
      } else if(NetworkUtils.isNetworkAvailable(this) && this.account != null) {
         (new FavLoadThread(this)).start();
      } else {
         // When offline or without an account, the empty text is shown along with the
         // fav_offline_empty toast.
         this.noMoreView.setVisibility(View.VISIBLE);
         Toast.makeText(this, this.getResources().getString(R.string.fav_offline_empty), 2000).show();
      }

   }

   /**
    * Each receiver registered in onCreate is unregistered here. Unregistering one that was never
    * registered throws IllegalArgumentException, so onCreate must have reached its registration
    * calls.
    */
   protected void onDestroy() {
      this.isDestroyed = true;
      this.unregisterReceiver(this.favReceiver);
      this.unregisterReceiver(this.cancelReceiver);
      super.onDestroy();
   }

   protected void onPause() {
      super.onPause();
      AnalyticsHelper.onPause(this);
   }

   protected void onResume() {
      super.onResume();
      AnalyticsHelper.onResume(this);
   }
}
