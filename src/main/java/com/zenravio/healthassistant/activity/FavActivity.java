package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.widget.PullToRefreshListView;
import com.zenravio.healthassistant.app.FavoriteStore;
import com.zenravio.healthassistant.exchange.FavoriteAdapter;

import java.util.ArrayList;

public class FavActivity extends BaseActivity {
   Account apiClient;
   FavoriteStore favoriteStore;
   ArrayList items;
   ArrayList storedItems;
   ArrayList listItems;
   ArrayList newItems;
   ArrayList tempItems;
   boolean loadingMore = false;
   boolean hasMore = true;
   Handler dataHandler = new FavDataHandler(this);
   Handler refreshHandler = new FavRefreshHandler(this);
   Handler loadMoreHandler = new FavLoadMoreHandler(this);
   private ImageView leftButton;
   private TextView titleText;
   ImageView rightButton;
   PullToRefreshListView pullListView;
   TextView tipText;
   ListView listView;
   FavoriteAdapter adapter;
   private RelativeLayout footerView;
   TextView loadMoreText;
   RelativeLayout loadingMoreLayout;
   TextView emptyText;
   ProgressDialog progressDialog;
   private BroadcastReceiver favReceiver;
   private BroadcastReceiver cancelReceiver;

   // A result shorter than 100 items means there is nothing more to load.
   static void updateLoadMoreState(FavActivity activity) {
      // parseInt gives 100, the page size. For example, 99 items hides the load-more text, while
      // exactly 100 keeps hasMore true and shows it. The spinner is hidden in both cases.
      if(activity.items.size() < Integer.parseInt("100")) {
         activity.hasMore = false;
         activity.loadMoreText.setVisibility(8);
         activity.loadingMoreLayout.setVisibility(8);
      } else {
         activity.hasMore = true;
         activity.loadMoreText.setVisibility(0);
         activity.loadingMoreLayout.setVisibility(8);
      }

   }

   static void disableLoadMore(FavActivity activity) {
      activity.hasMore = false;
   }

   static void stopLoadingMore(FavActivity activity) {
      activity.loadingMore = false;
   }

   /**
    * Every early exit calls onRefreshComplete so the pull header does not stay in its refreshing
    * state. The right button is disabled while the thread runs. The dialog appears only when the
    * empty text is visible, meaning nothing is listed yet.
    */
   static void refresh(FavActivity activity) {
      if(NetworkUtils.isNetworkAvailable(activity)) {
         if(activity.apiClient == null) {
            activity.apiClient = AccountManager.getAccount(activity);
         }

         if(activity.apiClient != null) {
            activity.rightButton.setClickable(false);
            if(activity.emptyText.getVisibility() == 0) {
               activity.progressDialog.show();
            }

            (new FavRefreshThread(activity)).start();
         } else {
            activity.pullListView.onRefreshComplete();
         }
      } else {
         activity.pullListView.onRefreshComplete();
         Toast.makeText(activity, activity.getResources().getString(2131099660), 2000).show();
      }

   }

   /**
    * Marks loadingMore and swaps the load-more text for the spinner before the thread starts. With
    * a null client, nothing changes.
    */
   static void loadMore(FavActivity activity) {
      if(NetworkUtils.isNetworkAvailable(activity)) {
         if(activity.apiClient == null) {
            activity.apiClient = AccountManager.getAccount(activity);
         }

         if(activity.apiClient != null) {
            activity.loadingMore = true;
            activity.loadMoreText.setVisibility(8);
            activity.loadingMoreLayout.setVisibility(0);
            (new FavLoadMoreThread(activity)).start();
         }
      } else {
         Toast.makeText(activity, activity.getResources().getString(2131099660), 2000).show();
      }

   }

   /**
    * Set true at the start of onDestroy, before the receivers are unregistered.
    */
   boolean isDestroyed = false;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AnalyticsHelper.checkOnline(this);
      AnalyticsHelper.checkUpdate(this, "FavActivity");
      this.inflateContent(2130903064);
      this.apiClient = AccountManager.getAccount(this);
      this.favoriteStore = new FavoriteStore(this);
      this.items = new ArrayList();
      this.storedItems = new ArrayList();
      this.newItems = new ArrayList();
      this.tempItems = new ArrayList();
      this.leftButton = this.getLeftIcon();
      this.titleText = this.getTitleView();
      this.titleText.setText("收藏");
      this.rightButton = this.getRightIcon();
      this.pullListView = (PullToRefreshListView)this.findViewById(2131230800);
      this.listView = this.pullListView.getListView();
      this.tipText = (TextView)this.findViewById(2131230805);
      this.footerView = (RelativeLayout)LayoutInflater.from(this).inflate(2130903078, null);
      this.loadMoreText = (TextView)this.footerView.findViewById(2131230850);
      this.loadingMoreLayout = (RelativeLayout)this.footerView.findViewById(2131230851);
      this.listView.addFooterView(this.footerView);
      this.emptyText = (TextView)this.findViewById(2131230807);
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage("正在读取数据...  ");
      this.leftButton.setOnClickListener(new FavAdClickListener(this));
      this.rightButton.setOnClickListener(new FavRetryClickListener(this));
      this.pullListView.setOnRefreshListener(new FavActionListener(this));
      this.listView.setOnScrollListener(new FavScrollListener(this));
      this.loadMoreText.setOnClickListener(new FavLoadMoreClickListener(this));
      // Both receivers are registered here and unregistered in onDestroy. unregisterReceiver
      // throws for a receiver that was never registered, so the two places must stay paired.
      this.favReceiver = new FavDbReceiver(this);
      IntentFilter favFilter = new IntentFilter("FavOfHomeAdapter");
      this.registerReceiver(this.favReceiver, favFilter);
      this.cancelReceiver = new FavChangeReceiver(this);
      IntentFilter cancelFilter = new IntentFilter("CancelFavOfFavAdapter");
      this.registerReceiver(this.cancelReceiver, cancelFilter);
      // Stored favorites are read first, with the store opened and closed around the read. A
      // non-empty result is shown through dataHandler. Otherwise the list loads from the network
      // when possible, and failing that the empty text and a toast are shown.
      this.favoriteStore.open();
      this.storedItems = this.favoriteStore.getFavorites();
      this.favoriteStore.close();
      if(this.storedItems != null && !this.storedItems.isEmpty()) {
         // obtainMessage leaves what at 0 and carries no data. The handler reads the lists from
         // the activity itself.
         Message message = this.dataHandler.obtainMessage();
         this.dataHandler.sendMessage(message);
      } else if(NetworkUtils.isNetworkAvailable(this) && this.apiClient != null) {
         (new FavLoadThread(this)).start();
      } else {
         this.emptyText.setVisibility(0);
         Toast.makeText(this, this.getResources().getString(2131099679), 2000).show();
      }

   }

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
