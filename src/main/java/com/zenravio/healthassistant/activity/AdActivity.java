/*
 * Builds a recommendation screen: a gallery with page indicators sits as the header of a list, and
 * an ad controller attached in onCreate fills the list. onCreate starts a loader thread when the
 * network is up, and startAutoScroll starts another thread. The two handlers built in the
 * constructor are fields that code holding the activity can reach. The static helpers take the
 * activity as an argument and only touch its fields, so listeners, handlers and threads given the
 * activity can call them.
 */
package com.zenravio.healthassistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.commons.widget.AdGallery;
import com.zenravio.healthassistant.exchange.ImageGalleryAdapter;
import com.zenravio.healthassistant.R;

import java.util.ArrayList;

public class AdActivity extends BaseActivity {
   Account account;
   /**
    * Raw list created empty in each onCreate; no method here adds to it.
    */
   ArrayList adList;
   AdGallery gallery;
   ImageGalleryAdapter adAdapter;
   LinearLayout indicatorLayout;
   ImageView selectedIndicator;
   /**
    * pageCount must be set before initIndicator runs, because it fixes how many indicators are
    * added.
    */
   int pageCount;
   int currentPage;
   /**
    * isTouching starts false and isActive true; in this class they are only set in the
    * constructor.
    */
   boolean isTouching;
   boolean isActive;
   Handler adHandler;
   Handler pageHandler;
   private RelativeLayout headerLayout;
   private TextView titleText;
   private ImageView rightButton;
   private ViewGroup adContainer;
   private View headerView;
   private ListView listView;

   public AdActivity() {
      this.isTouching = false;
      this.isActive = true;
      this.adHandler = new AdScrollHandler(this);
      this.pageHandler = new AdDataHandler(this);
   }

   // Moves the selection mark to the indicator at the given position.
   static void updateIndicator(AdActivity activity, int position) {
      // The previous indicator is cleared first so that at most one stays selected. On the first
      // call there is none, and the null check skips it.
      if(activity.selectedIndicator != null) {
         activity.selectedIndicator.setSelected(false);
      }

      // getChildAt returns null for a position outside the indicators added by initIndicator, and
      // setSelected would then throw. The position must be below pageCount.
      activity.selectedIndicator = (ImageView)activity.indicatorLayout.getChildAt(position);
      activity.selectedIndicator.setSelected(true);
   }

   // Adds one indicator image per gallery item.
   static void initIndicator(AdActivity activity) {
      // Each call appends pageCount new views without removing old ones, so a second call doubles
      // the indicators. With pageCount 3, children 0 to 2 are added, each wrap-content with a 5 px
      // margin on both sides, so neighbours sit 10 px apart.
      for(int index = 0; index < activity.pageCount; index++) {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
         params.leftMargin = 5;
         params.rightMargin = 5;
         ImageView indicator = new ImageView(activity);
         indicator.setLayoutParams(params);
         indicator.setBackgroundResource(R.drawable.gallery_indicator);
         activity.indicatorLayout.addView(indicator);
      }

   }

   /**
    * Each call starts a new thread, so two calls leave two of these threads running together.
    */
   static void startAutoScroll(AdActivity activity) {
      (new AdAutoScrollThread(activity)).start();
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      AnalyticsHelper.checkOnline(this);
      AnalyticsHelper.checkUpdate(this, "AdActivity");
      this.inflateContent(R.layout.recommend);
      this.account = AccountManager.getAccount(this);
      this.adList = new ArrayList();
      this.headerLayout = this.getTitleBar();
      this.headerLayout.setBackgroundResource(R.drawable.title_bar_bg);
      // The left icons are hidden; this screen closes through the right icon, which gets the close
      // image and AdCloseListener.
      this.hideLeftIcons();
      this.titleText = this.getTitleView();
      this.titleText.setText("推荐");
      this.rightButton = this.getRightIcon();
      this.rightButton.setImageResource(R.drawable.title_close);
      this.adContainer = (ViewGroup)this.findViewById(R.id.recommend_container);
      this.headerView = LayoutInflater.from(this).inflate(R.layout.recommend_header, null);
      this.gallery = (AdGallery)this.headerView.findViewById(R.id.recommend_gallery);
      this.indicatorLayout = (LinearLayout)this.headerView.findViewById(R.id.recommend_indicator);
      this.listView = (ListView)this.findViewById(R.id.recommend_list);
      // The header is added before any adapter is set. On older Android versions, addHeaderView
      // throws if it is called after setAdapter.
      this.listView.addHeaderView(this.headerView);
      this.rightButton.setOnClickListener(new AdCloseListener(this));
      this.gallery.setOnItemClickListener(new AdItemClickListener(this));
      this.gallery.setOnItemSelectedListener(new AdItemSelectedListener(this));
      this.gallery.setOnTouchListener(new AdTouchListener(this));
      // When offline, no loader thread starts and no ad controller is attached, so only the header
      // and the no_network toast appear.
      if(NetworkUtils.isNetworkAvailable(this)) {
         (new AdLoadThread(this)).start();
         com.cynero.b.AdRequest adInfo = new com.cynero.b.AdRequest();
         com.cynero.view.ListAdController adView = new com.cynero.view.ListAdController(this, adInfo);
         adInfo.a("mobil");
         adView.attach(this.adContainer, this.listView);
      } else {
         Toast.makeText(this, this.getResources().getString(R.string.no_network), 2000).show();
      }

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
