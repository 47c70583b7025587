/*
 * Robolectric tests of the Home and Favourites tabs. Each test registers a device account through
 * the splash screen, opens tabs, and waits for the toast that ends each load. It then checks the
 * list rows, the local favourites database and the requests the server recorded. Network loss is
 * simulated with offline, which saves the active NetworkInfo so it can be restored, and server
 * failure with server.stop. open and toastAfter detect the end of an asynchronous step only by
 * ShadowToast's count rising, so each action under test must show at least one new toast or the
 * wait never ends.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.weibo.Status;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.FavoriteStore;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home and Favourites tabs (J14-J22) against the stand-in server. */
public class HomeFavTest extends AppTestBase {
    /**
     * Registering with SEEDED gives an account whose server favourites are listed under uid 1001.
     * The other three strings are the toast texts the tabs show offline, on server errors and when
     * nothing is newer.
     */
    private static final String SEEDED = "860000000000001", NO_NET = "网络不可用，请检查网络设置",
            NET_ERROR = "网络错误，请稍后重试", NO_UPDATES = "暂无更新";
    /**
     * Holds the NetworkInfo that was active before offline(true), so offline(false) can put it
     * back.
     */
    private NetworkInfo network;

    /** J14: with no account, the splash registers the device; Home then shows the first 20 items. */
    @Test
    public void homeShowsTheLatestItems() throws Exception {
        // With null, the telephony shadow keeps its device id and the splash gets a new account
        // from the server. The uid check then ties the stored account to the first device request.
        register(null);
        HomeActivity home = open(HomeActivity.class);
        assertEquals("加载了20条内容", lastToast());
        assertEquals(server.records("device").get(0).get("uid"), AccountManager.getAccount(home).getUid());
        // 21 is 20 items plus the footer row.
        assertEquals(21, home.listView.getCount());
        View first = row(home.listView, 0);
        // The first row holds the newest item, 110, so items run newest first.
        assertTrue(text(first, R.id.banner_text).contains("第110期"));
        assertEquals("20", text(first, R.id.banner_repost_count));
        assertEquals("10", text(first, R.id.banner_comment_count));
        // The thumbnail the server sends for this item is 50 px wide, so a width of 50 shows the
        // real picture replaced any placeholder.
        picture(first, 50);
        View big = row(home.listView, 2);
        // Both counts on row 2 appear with the ten-thousand unit rather than as plain digits.
        assertEquals("1万", text(big, R.id.banner_repost_count));
        assertEquals("1万", text(big, R.id.banner_comment_count));
        // The title's update time matches two-digit month-day hour:minute.
        assertTrue(home.titleText.getText().toString().matches("更新于：\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * J15 and no network: an offline start and an offline pull show failure_network; back online, the pull
     * registers the device and adds the latest items on top; the refresh icon then finds none newer.
     */
    @Test
    public void homePullAddsNewerItemsOrSaysNoUpdates() throws Exception {
        // Offline before the tab is built, so the first load fails at the connectivity check.
        offline(true);
        HomeActivity home = open(HomeActivity.class);
        assertEquals(NO_NET, lastToast());
        assertEquals(NO_NET, toastAfter(() -> pull(home.refreshList)));
        assertEquals(NO_NET, toastAfter(home.loadMoreText::performClick));
        // Nothing offline reached the server, not even device registration.
        assertTrue(server.records("device").isEmpty());
        offline(false);
        // Back online, the pull first registers the device, since there is still no account, and
        // then adds all 20 items as new.
        assertEquals("更新了20条内容", toastAfter(() -> pull(home.refreshList)));
        assertEquals(1, server.records("device").size());
        assertEquals(21, home.listView.getCount());
        assertTrue(text(row(home.listView, 0), R.id.banner_text).contains("第110期"));
        // The refresh icon asks for items newer than the top one; none exist, so the count stays
        // at 21 and the button is clickable again once the request ends.
        assertEquals(NO_UPDATES, toastAfter(home.refreshButton::performClick));
        assertEquals(21, home.listView.getCount());
        assertTrue(home.refreshButton.isClickable());
    }

    /** J16: tapping "load more", then scrolling to the end, adds pages of 20 until a short page hides it. */
    @Test
    public void homeLoadsOlderPages() throws Exception {
        register(null);
        HomeActivity home = open(HomeActivity.class);
        ListView list = home.listView;
        // Page 2 brings the count to 41 (40 items and the footer); row 20 holds item 90, since
        // numbers drop by one per row.
        assertEquals("又加载了20条内容", toastAfter(home.loadMoreText::performClick));
        assertEquals(41, list.getCount());
        assertTrue(text(row(list, 20), R.id.banner_text).contains("第90期"));
        // Each jump to the last position asks for the next page: 41, 61, 81, 101 and 111. The last
        // page brings only 10 items, 110 in all, and a page under 20 hides "load more".
        for (int n : new int[] {61, 81, 101, 111}) {
            list.setSelection(list.getCount() - 1);
            waitUntil(() -> list.getCount() == n);
        }
        assertEquals("又加载了10条内容", lastToast());
        assertEquals(View.GONE, home.loadMoreText.getVisibility());
        // Row 109 is the last item, number 1.
        assertTrue(text(row(list, 109), R.id.banner_text).contains("第1期"));
    }

    /** J17: a star on Home stores and sends the favourite, which the Favourites tab then shows; again removes it. */
    @Test
    public void homeStarAddsAndRemovesTheFavourite() throws Exception {
        register(null);
        // This uid filters the server's favourite records for this account only.
        String uid = AccountManager.getAccount(RuntimeEnvironment.getApplication()).getUid();
        HomeActivity home = open(HomeActivity.class);
        // Favourites is opened before the star is pressed, so its list must update without being
        // reopened.
        FavActivity fav = open(FavActivity.class);
        assertEquals("暂无收藏内容", lastToast());
        View star = row(home.listView, 0).findViewById(R.id.banner_fav);
        assertEquals("off", star(star));
        assertEquals("已添加到收藏", toastAfter(star::performClick));
        assertEquals("on", star(star));
        // The local store keeps the item's idstr while the server record carries its mid; for item
        // 110 these are 3500000110 and 1110.
        assertEquals(Arrays.asList("3500000110"), stored());
        // The server request is sent in the background, so the test waits for it.
        waitUntil(() -> serverFavs(uid).equals(Arrays.asList("1110")));
        View favRow = row(fav.listView, 0);
        assertTrue(text(favRow, R.id.banner_text).contains("第110期"));
        assertEquals("20", text(favRow, R.id.banner_repost_count));
        assertEquals("10", text(favRow, R.id.banner_comment_count));
        picture(favRow, 50);
        assertEquals("已取消收藏", toastAfter(star::performClick));
        assertEquals("off", star(star));
        assertTrue(stored().isEmpty());
        // A count of 1 is the footer alone, and noMoreView then tells the user the list is empty.
        waitUntil(() -> serverFavs(uid).isEmpty() && fav.listView.getCount() == 1);
        assertEquals(View.VISIBLE, fav.noMoreView.getVisibility());
    }

    /** J18: each of the four share choices on a Home row and on a Favourites row reaches its target. */
    @Test
    public void shareDialogChoicesReachTheirTargets() throws Exception {
        register(SEEDED);
        // Each tab's first row has its own mid: 1110 on Home, 1102 in the SEEDED account's
        // favourites.
        share(open(HomeActivity.class).listView, "1110");
        share(open(FavActivity.class).listView, "1102");
    }

    /** J19, slips 3.1 and 3.2: the first page from the server is stored, and shown from the store when offline. */
    @Test
    public void favouritesLoadFromTheServerAndTheStore() throws Exception {
        register(SEEDED);
        FavActivity fav = open(FavActivity.class);
        // The SEEDED account's first server page holds 100 favourites, so there are 101 rows with
        // the footer. "Load more" stays visible because more remain, and all 100 are stored.
        assertEquals("加载了100条内容", lastToast());
        assertEquals(101, fav.listView.getCount());
        assertEquals(View.VISIBLE, fav.loadMoreView.getVisibility());
        assertEquals(100, stored().size());
        offline(true);
        // The second open is offline and shows the same count, read from the local store.
        FavActivity again = open(FavActivity.class);
        assertEquals("加载了100条内容", lastToast());
        View first = row(again.listView, 0);
        assertTrue(text(first, R.id.banner_text).contains("第102期"));
        assertEquals("14", text(first, R.id.banner_repost_count));
        assertEquals("6", text(first, R.id.banner_comment_count));
        picture(first, 60);
    }

    /** J20 and ListUtil: a pull replaces the one stored favourite by the server's list; a second pull has no updates. */
    @Test
    public void favouritesPullSyncsWithTheServer() throws Exception {
        register(SEEDED);
        HomeActivity home = open(HomeActivity.class);
        row(home.listView, 0).findViewById(R.id.banner_fav).performClick();
        // Starring item 110 adds it to the 102 favourites the account already has on the server,
        // making 103.
        waitUntil(() -> serverFavs("1001").size() == 103);
        FavActivity fav = open(FavActivity.class);
        // Favourites shows 2 rows, the starred item and the footer, because the store held only
        // that item.
        assertEquals(2, fav.listView.getCount());
        // The pull replaces the store with the server's first page of 100, so 101 rows; item 102
        // is second, after the new top row.
        assertEquals("更新了100条内容", toastAfter(() -> pull(fav.refreshList)));
        assertEquals(101, fav.listView.getCount());
        assertTrue(text(row(fav.listView, 1), R.id.banner_text).contains("第102期"));
        assertEquals(100, stored().size());
        assertEquals(NO_UPDATES, toastAfter(fav.refreshButton::performClick));
        assertEquals(101, fav.listView.getCount());
    }

    /** J21: "load more" adds the last 2 favourites and stores them; scrolling to the end then finds none. */
    @Test
    public void favouritesLoadMore() throws Exception {
        register(SEEDED);
        FavActivity fav = open(FavActivity.class);
        // The second page holds the 2 remaining favourites, giving 103 rows and 102 stored,
        // including the oldest, 3500000001.
        assertEquals("更新了2条内容", toastAfter(fav.loadMoreView::performClick));
        assertEquals(103, fav.listView.getCount());
        assertEquals(102, stored().size());
        assertTrue(stored().contains("3500000001"));
        // Position 102 is the footer, so reaching it asks for more; the server has none, so both
        // footer views hide and the count stays the same.
        fav.listView.setSelection(102);
        waitUntil(() -> fav.loadMoreView.getVisibility() == View.GONE && fav.loadMoreLayout.getVisibility() == View.GONE);
        assertEquals(103, fav.listView.getCount());
    }

    /** A reused row that showed the GIF badge hides it when bound to an item without a picture, on both tabs. */
    @Test
    public void reusedRowHidesTheGifBadgeWithoutAPicture() throws Exception {
        register(SEEDED);
        HomeActivity home = open(HomeActivity.class);
        FavActivity fav = open(FavActivity.class);
        // Each tab's list is paired with its adapter so the same check runs on both.
        for (Object[] tab : new Object[][] {{home.listView, home.adapter}, {fav.listView, fav.favAdapter}}) {
            ListView list = (ListView) tab[0];
            BaseAdapter adapter = (BaseAdapter) tab[1];
            int gif = -1, none = -1;
            // Scanning from the end down leaves gif and none at the lowest positions that hold a
            // GIF thumbnail and no thumbnail.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                String pic = ((Status) adapter.getItem(i)).getThumbnailPic();
                if (pic == null) {
                    none = i;
                } else if (pic.endsWith("gif")) {
                    gif = i;
                }
            }
            View row = row(list, gif), badge = row.findViewById(R.id.banner_gif);
            // The badge appears only once the row has bound the GIF item.
            waitUntil(() -> badge.getVisibility() == View.VISIBLE);
            // Passing the shown row as convertView rebinds it to a pictureless item, as the list
            // does on reuse, and the badge must be hidden.
            assertEquals(View.GONE, adapter.getView(none, row, list).findViewById(R.id.banner_gif).getVisibility());
        }
    }

    /** J22: removing a favourite (loaded from the server) drops it from the list, the store, the server and Home. */
    @Test
    public void favouritesRemove() throws Exception {
        register(SEEDED);
        FavActivity fav = open(FavActivity.class);
        HomeActivity home = open(HomeActivity.class);
        // Row 8 on Home is item 102, already starred because it is among the SEEDED account's
        // favourites.
        assertTrue(text(row(home.listView, 8), R.id.banner_text).contains("第102期"));
        assertEquals("on", star(row(home.listView, 8).findViewById(R.id.banner_fav)));
        View first = row(fav.listView, 0);
        assertTrue(text(first, R.id.banner_text).contains("第102期"));
        assertEquals("已取消收藏", toastAfter(first.findViewById(R.id.banner_fav)::performClick));
        // 100 rows is 99 favourites plus the footer, and the server no longer lists mid 1102.
        waitUntil(() -> fav.listView.getCount() == 100 && !serverFavs("1001").contains("1102"));
        assertTrue(text(row(fav.listView, 0), R.id.banner_text).contains("第101期"));
        assertEquals(99, stored().size());
        assertFalse(stored().contains("3500000102"));
        // Home's star for the same item turns off without Home being reopened.
        assertEquals("off", star(row(home.listView, 8).findViewById(R.id.banner_fav)));
    }

    /** A stopped server: Home's load more, refresh and first load each show net_error. */
    @Test
    public void homeServerFailureShowsNetError() throws Exception {
        register(null);
        HomeActivity home = open(HomeActivity.class);
        // The server stops after the first load, so the tab already holds 21 rows.
        server.stop();
        assertEquals(NET_ERROR, toastAfter(home.loadMoreText::performClick));
        // The footer stays visible, so "load more" can be tried again.
        assertEquals(View.VISIBLE, home.footerLayout.getVisibility());
        assertEquals(NET_ERROR, toastAfter(home.refreshButton::performClick));
        assertEquals(21, home.listView.getCount());
        // A new Home opened while the server is stopped fails its first load: no rows, not even a
        // visible footer.
        HomeActivity other = open(HomeActivity.class);
        assertEquals(NET_ERROR, lastToast());
        assertEquals(0, other.listView.getCount());
        assertEquals(View.GONE, other.footerLayout.getVisibility());
    }

    /** Favourites offline, empty on the server, and with the server stopped. */
    @Test
    public void favouritesOfflineEmptyAndFailing() throws Exception {
        // A new account has no favourites, and starting offline gives the toast that asks the user
        // to connect.
        register(null);
        offline(true);
        FavActivity fav = open(FavActivity.class);
        assertEquals("暂无收藏，请连接网络后刷新", lastToast());
        assertEquals(View.VISIBLE, fav.noMoreView.getVisibility());
        assertEquals(NO_NET, toastAfter(() -> pull(fav.refreshList)));
        offline(false);
        // Back online, the pull finds nothing, because the new account has no favourites on the
        // server.
        assertEquals(NO_UPDATES, toastAfter(() -> pull(fav.refreshList)));
        open(FavActivity.class);
        // An online open with no favourites shows a toast that differs from the offline one.
        assertEquals("暂无收藏内容", lastToast());
        server.stop();
        open(FavActivity.class);
        assertEquals(NET_ERROR, lastToast());
    }

    /** A stopped server: Favourites' load more and refresh show net_error and keep the list and the store. */
    @Test
    public void favouritesServerFailureKeepsTheList() throws Exception {
        register(SEEDED);
        FavActivity fav = open(FavActivity.class);
        server.stop();
        assertEquals(NET_ERROR, toastAfter(fav.loadMoreView::performClick));
        assertEquals(View.VISIBLE, fav.loadMoreView.getVisibility());
        assertEquals(NET_ERROR, toastAfter(fav.refreshButton::performClick));
        assertEquals(101, fav.listView.getCount());
        assertEquals(100, stored().size());
    }

    /**
     * Opens the share dialog on the list's first row four times, picking each item once, and
     * checks what each choice starts. mid is the id the SMS share must report.
     */
    private void share(ListView list, String mid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View row = row(list, 0);
        String text = text(row, R.id.banner_text);
        for (int choice = 0; choice < 4; choice++) {
            row.findViewById(R.id.banner_share).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("[新浪微博, 人人网, 短信, 复制内容]", Arrays.toString(shadowOf(dialog).getItems()));
            shadowOf(dialog).clickOnItem(choice);
            // The application shadow records activities started from any context in the app,
            // including the dialog's.
            Intent sent = shadowOf(app).getNextStartedActivity();
            // Choices 0 and 1 start an auth activity carrying a callback URI and a login URL.
            if (choice < 2) {
                Class<?> auth = choice == 0 ? SinaAuthActivity.class : RenrenAuthActivity.class;
                assertEquals(auth.getName(), sent.getComponent().getClassName());
                assertEquals("healthassistant://" + (choice == 0 ? "" : "Renren") + "ShareActivity",
                        sent.getStringExtra("oauth_callback"));
                // With redirects off, the test reads the server's redirect itself and checks that
                // its Location carries an access token.
                HttpURLConnection page = (HttpURLConnection) new URL(sent.getStringExtra("oauth_url")).openConnection();
                page.setInstanceFollowRedirects(false);
                assertTrue(page.getHeaderField("Location").contains("access_token="));
            } else if (choice == 2) {
                assertEquals("vnd.android-dir/mms-sms", sent.getType());
                assertEquals(text, sent.getStringExtra("sms_body"));
                // The SMS choice also reports a share of type "2" for this mid, sent in the
                // background.
                waitUntil(() -> server.records("share").stream()
                        .anyMatch(r -> r.get("mid").equals(mid) && r.get("type").equals("2")));
            } else {
                // Copying starts no activity, so getNextStartedActivity returns null.
                assertNull(sent);
                assertEquals(text, app.getSystemService(ClipboardManager.class).getText().toString());
                assertEquals("复制文字成功！", lastToast());
            }
        }
    }

    /** Runs the splash, where the app registers the device, until the account is stored. */
    private void register(String imei) throws Exception {
        // A non-null imei becomes the telephony device id the splash sends; null keeps whatever
        // the shadow already holds.
        if (imei != null) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(imei);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are needed, because the splash can finish before the account is stored.
        waitUntil(() -> splash.isFinishing() && AccountManager.getAccount(splash) != null);
        // Clears what the splash started, so later getNextStartedActivity calls see only the
        // test's own intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Builds a tab as its TabHost would and waits for the toast that ends its first load. */
    private static <T extends Activity> T open(Class<T> tab) throws Exception {
        // The count is taken before building, because the first load's toast may appear during
        // setup.
        int shown = ShadowToast.shownToastCount();
        T made = Robolectric.buildActivity(tab).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return made;
    }

    /**
     * ThrowingRunnable accepts actions that throw checked exceptions, and any failure is rethrown
     * as an AssertionError. lastToast returns the latest toast, which is not always the first new
     * one.
     */
    private static String toastAfter(ThrowingRunnable action) throws Exception {
        int shown = ShadowToast.shownToastCount();
        try {
            action.run();
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    /**
     * Calling this with true saves the current network before clearing it; false puts the saved
     * one back.
     */
    private void offline(boolean off) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (off) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** Drags the list down from its top and lets go. */
    private static void pull(View list) {
        // Three events at x = 50: down at y = 10, then move and up at y = 400, a 390 px downward
        // drag.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
    }

    /** Scrolls row i of the list into view and returns it once laid out. */
    private static View row(ListView list, int i) throws Exception {
        // setSelection with requestLayout brings row i into view. The wait then requires that
        // layout is done, that i is visible and that i is not a footer. The child index is i minus
        // the first visible position: with first visible 5, row 8 is child 3.
        list.setSelection(i);
        list.requestLayout();
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0
                && list.getFirstVisiblePosition() <= i && i <= list.getLastVisiblePosition()
                && i < list.getCount() - list.getFooterViewsCount());
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The star's state by its image: the rows and the toggle use two names for each of the two images. */
    private static String star(View star) {
        // Reads which resource the current drawable was created from, so the state is known
        // without comparing bitmaps.
        int id = shadowOf(((ImageView) star).getDrawable()).getCreatedFromResId();
        return id == R.drawable.favorite2_btn_img || id == R.drawable.fav_star_on ? "on"
                : id == R.drawable.favorite1_btn_img || id == R.drawable.fav_star_off ? "off" : "?";
    }

    private static void picture(View row, int width) throws Exception {
        ImageView image = row.findViewById(R.id.banner_image);
        // The width identifies the loaded picture: 50 for item 110 and 60 for item 102.
        waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width);
    }

    /** The idstr of every favourite in the local database. */
    private static List<String> stored() {
        // Opens its own FavoriteStore on the application context, reads every favourite and closes
        // it, without going through the tabs.
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        store.open();
        List<String> ids = new ArrayList<>();
        for (Object s : store.getFavorites()) {
            ids.add(((Status) s).getIdStr());
        }
        store.close();
        return ids;
    }

    private List<String> serverFavs(String uid) {
        List<String> mids = new ArrayList<>();
        // Keeps only the records for this uid, with their mids in the order the server recorded
        // them.
        server.records("favorite").stream().filter(f -> f.get("uid").equals(uid)).forEach(f -> mids.add((String) f.get("mid")));
        return mids;
    }
}
