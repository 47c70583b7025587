/*
 * Home list screen: a pull-to-refresh list of Status items with a "load more" footer, filled by
 * worker threads, with three handlers created along with the activity. onCreate builds the views,
 * attaches the listeners and, when online, starts HomeInitialLoadThread; refresh() starts
 * HomeNewerThread and loadMore() starts HomeOlderThread. State such as the item lists, the two
 * keys and the loadingMore, hasMore and destroyed flags lives in package-visible fields, and the
 * static helpers change the footer and flags. The broadcast receiver registered in onCreate is
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.zenravio.healthassistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.exchange.FavoriteListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeActivity extends BaseActivity {
    PullToRefreshListView refreshList;
    ListView listView;
    RelativeLayout emptyLayout;
    RelativeLayout loadingLayout;
    RelativeLayout footerLayout;
    TextView titleText;
    TextView loadMoreText;
    FavoriteListAdapter adapter;
    Account account;
    ArrayList<Status> allItems;
    ArrayList<Status> firstItems;
    ArrayList<Status> newerItems;
    ArrayList<Status> olderItems;
    String newestKey = "1";
    String oldestKey = "1";
    /**
     * loadingMore is true from loadMore() until finishLoadingMore() resets it; hasMore is set by
     * checkHasMore() and cleared by disableLoadMore().
     */
    boolean loadingMore = false;
    boolean hasMore = true;
    boolean destroyed = false;
    /**
     * Each Handler is created with the activity and binds to the looper of the thread that
     * constructs it, so its messages are handled on that thread.
     */
    Handler loadHandler = new HomeInitialLoadHandler(this);
    Handler refreshHandler = new HomeRefreshHandler(this);
    Handler moreHandler = new HomeMoreHandler(this);
    ImageView refreshButton;
    private ImageView leftButton;
    private BroadcastReceiver cancelFavReceiver;

    // 返回条数不足一页时隐藏“加载更多”
    static void checkHasMore(HomeActivity activity, ArrayList list) {
        // Integer.parseInt("20") is 20: e.g. 15 items sets hasMore false and hides the footer
        // text, while 20 or more sets it true and shows it; the loading spinner is hidden either
        // way.
        if (list.size() < Integer.parseInt("20")) {
            activity.hasMore = false;
            activity.loadMoreText.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            activity.hasMore = true;
            activity.loadMoreText.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    static void disableLoadMore(HomeActivity activity) {
        activity.hasMore = false;
    }

    /**
     * Clears the flag that loadMore() sets before starting HomeOlderThread.
     */
    static void finishLoadingMore(HomeActivity activity) {
        activity.loadingMore = false;
    }

    static void refresh(HomeActivity activity) {
        // Without network, only the pull-to-refresh widget's onRefreshComplete() is called and a toast is shown;
        // no thread starts.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // A missing account also starts DeviceInfoThread; the newer-items thread is started
            // either way.
            if (activity.account == null) {
                new DeviceInfoThread(activity).start();
            }
            // The refresh button is made unclickable before the worker starts; nothing in this
            // method turns it back on.
            activity.refreshButton.setClickable(false);
            new HomeNewerThread(activity).start();
        } else {
            activity.refreshList.onRefreshComplete();
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.failure_network), 2000).show();
        }
    }

    static void loadMore(HomeActivity activity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The account is looked up again here; if it is still null, nothing happens and no
            // message is shown.
            if (activity.account == null) {
                activity.account = AccountManager.getAccount(activity);
            }
            if (activity.account != null) {
                // loadingMore is set and the footer swaps its text for the spinner before the
                // thread starts, so progress shows at once.
                activity.loadingMore = true;
                activity.loadMoreText.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.VISIBLE);
                new HomeOlderThread(activity).start();
            }
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.failure_network), 2000).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "HomeActivity");

        this.inflateContent(R.layout.home);
        this.account = AccountManager.getAccount(this);
        // 记录刷新推送时间
        String time = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date());
        this.getSharedPreferences("healthassistant", Context.MODE_PRIVATE)
                .edit().putString("refresh_push", time).commit();
        // 内容初始化
        this.allItems = new ArrayList<Status>();
        this.firstItems = new ArrayList<Status>();
        this.newerItems = new ArrayList<Status>();
        this.olderItems = new ArrayList<Status>();

        this.leftButton = getLeftIcon();
        this.refreshButton = getRightIcon();
        this.refreshList = (PullToRefreshListView) this.findViewById(R.id.list_refresh);
        this.listView = this.refreshList.getListView();
        this.titleText = (TextView) this.findViewById(R.id.tv_title);

        // 添加“加载更多”
        this.footerLayout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.pop_list_footer, null);
        this.loadMoreText = (TextView) this.footerLayout.findViewById(R.id.tv_loadmore);
        this.loadingLayout = (RelativeLayout) this.footerLayout.findViewById(R.id.layout_loading);
        this.listView.addFooterView(this.footerLayout);
        this.emptyLayout = (RelativeLayout) this.findViewById(R.id.layout_empty);

        // Listener
        this.leftButton.setOnClickListener(new HomeAdClickListener(this));
        this.refreshButton.setOnClickListener(new HomeRetryClickListener(this));
        this.refreshList.setOnRefreshListener(new HomeActionListener(this));
        this.listView.setOnScrollListener(new HomeScrollListener(this));
        this.loadMoreText.setOnClickListener(new HomeClickListener(this));
        // The receiver listens only for the "CancelFavOfFavAdapter" action and must be
        // unregistered in onDestroy to avoid leaking it.
        this.cancelFavReceiver = new HomeDataReceiver(this);
        IntentFilter filter = new IntentFilter("CancelFavOfFavAdapter");
        this.registerReceiver(this.cancelFavReceiver, filter);

        // 首次取数据
        if (NetworkUtils.isNetworkAvailable(this)) {
            // With network, the refresh button is disabled and the first load runs on a worker;
            // without it, the empty layout is hidden, the list is shown and a network-failure
            // toast appears.
            this.refreshButton.setClickable(false);
            new HomeInitialLoadThread(this).start();
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.refreshList.setVisibility(View.VISIBLE);
            Toast.makeText(this,
                    this.getResources().getString(R.string.failure_network), 2000).show();
        }
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        this.unregisterReceiver(this.cancelFavReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

}
