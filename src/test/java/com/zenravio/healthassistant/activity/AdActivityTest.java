/*
 * Robolectric tests for the recommendations screen that a tab's left title icon opens, run against
 * the HTTP server inherited from AppTestBase as server. open registers a device account, builds
 * the starting tab, clicks its left icon and builds AdActivity from the intent the tab recorded.
 * Each test then polls with waitUntil until the gallery, the paged app list or the icons have
 * loaded, and only then asserts. Requests the server recorded, such as list pages and click
 * reports, are read back to check what the screen sent.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The recommendations screen (J28-J30) and its rules. */
public class AdActivityTest extends AppTestBase {

    /** Opens AdActivity from the left title icon of a tab, with the intent the tab records. */
    private AdActivity open(Class<? extends BaseActivity> tab) throws Exception {
        // An account is stored before any tab is built, so both the tab and the screen start with
        // one present; each call to open repeats this with the same id.
        AccountManager.registerDevice(RuntimeEnvironment.getApplication(), "860000000000001", "x");
        // setup() runs create, start and resume, so the tab's title bar and its left icon exist
        // before the click.
        BaseActivity from = Robolectric.buildActivity(tab).setup().get();
        from.getLeftIcon().performClick();
        // The shadow records the started intent instead of launching it, and the component check
        // proves the icon leads to AdActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from the recorded intent keeps whatever extras the tab put on it.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    /**
     * findViewById returns null when id is not under row, which shows up here as a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts only the app rows, leaving out header and footer: for example, 25 items with one
     * header and one footer give 23.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** J28: banners from the app server scroll by themselves, dots follow, a touch pauses, a tap opens the link. */
    @Test
    public void galleryScrollsPausesAndOpensBanner() throws Exception {
        // The Home and Favourites calls only check that their icons also lead here; their screens
        // are discarded, and only the one opened from Settings is exercised.
        open(HomeActivity.class);
        open(FavActivity.class);
        AdActivity ad = open(SettingActivity.class);
        assertEquals("推荐", ad.getTitleView().getText().toString());
        Gallery gallery = ad.findViewById(R.id.recommend_gallery);
        LinearLayout dots = ad.findViewById(R.id.recommend_indicator);
        // Three dots with the first one selected means the banner request has finished and the
        // indicator was built from its result.
        waitUntil(() -> dots.getChildCount() == 3 && dots.getChildAt(0).isSelected());

        // A DOWN with no matching UP counts as a held touch, which must stop the auto-scroll.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long down = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - down > 7000); // longer than one 6 s auto-scroll round
        // Still at position 0 after that wait shows the held touch kept the timer from advancing.
        assertEquals(0, gallery.getSelectedItemPosition());
        // CANCEL ends the touch, so auto-scroll resumes, and the next wait passes after one round
        // moves to position 1.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        waitUntil(() -> gallery.getSelectedItemPosition() == 1);
        // The dots follow the selection: exactly one is on, and it moves from child 0 to child 1.
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // The click is on position 1, the second banner, so the link ends in banner2.html;
        // server.base() keeps the check tied to the port the server bound.
        gallery.performItemClick(gallery.getSelectedView(), 1, gallery.getSelectedItemId());
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.base() + "/files/banner2.html", link.getDataString());

        // The right title icon closes the screen.
        ad.getRightIcon().performClick();
        assertTrue(ad.isFinishing());
    }

    /** J29: the app list shows its first page, pages on at the end leaving out dropped apps, then goes back to top. */
    @Test
    public void appListPagesToTheEndAndBackToTop() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger scrolls the list
        AdActivity ad = open(SettingActivity.class);
        ListView list = ad.findViewById(R.id.recommend_list);
        // More than two children means the header and at least two app rows are laid out; child 0
        // is taken as the header, so child 1 is the first app.
        waitUntil(() -> list.getChildCount() > 2);
        View row = list.getChildAt(1);
        assertEquals("运动计步", text(row, R.id.exchange_name));
        assertEquals("运动计步，帮你养成好习惯。", text(row, R.id.exchange_des));
        // Any decimal after "1." is accepted, so only the leading digit and the unit are fixed.
        assertTrue(text(row, R.id.exchange_size0).matches("大小：1\\.[0-9]+ MB"));
        assertEquals("下载", text(row, R.id.exchange_open_type));
        assertEquals("下载", text(row, R.id.exchange_ad_action_btn));
        ImageView icon = row.findViewById(R.id.exchange_icon);
        // The icon starts as the exchange_zhanwei drawable; once the bitmap comes from another
        // resource id, the downloaded icon has replaced it.
        waitUntil(() -> shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.exchange_zhanwei);

        // The listener is taken from the shadow so the test can call onScrollStateChanged
        // directly; 0 is SCROLL_STATE_IDLE.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Selecting the last position brings the end into view, and idling the main looper runs
        // the layout before the listener is called.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.onScrollStateChanged(list, 0); // stopping at the end twice before page 2 arrives asks for it once
        scroll.onScrollStateChanged(list, 0);
        waitUntil(() -> rows(list) == 18); // page 2 drops the repeated package (id 14) and type 1 (id 15)
        // A positive velocity flings toward the end, which asks for page 3 and raises the list
        // from 18 to 23 rows.
        list.fling(20000);
        waitUntil(() -> rows(list) == 23);
        // The next fling reaches the end once more; after the final page the footer text changes
        // instead of new rows appearing.
        list.fling(20000);
        TextView footer = list.findViewById(R.id.exchange_banner_more_txt);
        waitUntil(() -> "返回顶部".equals(footer.getText().toString()));
        List<String> pages = new ArrayList<>();
        // Each recorded request becomes "code/page", so the assertion checks the order and that
        // page 2 was asked for once despite the doubled idle event.
        for (Map<String, Object> r : server.records("ad_list")) pages.add(r.get("code") + "/" + r.get("page"));
        assertEquals(List.of("mobil/1", "mobil/2", "mobil/3", "mobil/4"), pages);
        List<String> names = new ArrayList<>();
        // Positions 1 to rows(list) skip the header at 0 and stop before the footer.
        for (int i = 1; i <= rows(list); i++) names.add(((com.cynero.a.AdInfo) list.getItemAtPosition(i)).name);
        assertFalse(names.contains("冥想放松") || names.contains("中医养生"));
        // Twenty-three distinct names in 23 rows means merging the pages repeated no app.
        assertEquals(23, names.stream().distinct().count());

        // The list must not already be at the top, or the last wait would pass without the footer
        // click doing anything.
        assertTrue(list.getFirstVisiblePosition() > 0);
        ((View) footer.getParent()).performClick();
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
    }

    /** J30: an app's button or row asks to confirm the download; OK records the click and starts it, cancel closes. */
    @Test
    public void tappingAnAppConfirmsTheDownload() throws Exception {
        AdActivity ad = open(SettingActivity.class);
        ListView list = ad.findViewById(R.id.recommend_list);
        waitUntil(() -> list.getChildCount() > 2);
        list.getChildAt(1).findViewById(R.id.exchange_ad_action_btn).performClick();
        // getLatestAlertDialog returns the most recently created dialog; its custom layout is read
        // through the window's decor view.
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        View details = confirm.getWindow().getDecorView();
        assertEquals("运动计步", text(details, R.id.exchange_download_popup_title));
        assertEquals(" 开发:健康科技", text(details, R.id.exchange_dev));
        assertEquals(" 名称:运动计步", text(details, R.id.exchange_appname));
        assertEquals("运动计步，帮你养成好习惯。", text(details, R.id.exchange_des0));
        // Cancel only closes the dialog; the click count checked below shows this sent no report.
        confirm.findViewById(R.id.exchange_cancel).performClick();
        assertFalse(confirm.isShowing());

        // A click on the second row's body, not its button, opens the same confirm dialog for the
        // second app.
        list.getChildAt(2).performClick();
        android.app.AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" 名称:饮食日记", text(second.getWindow().getDecorView(), R.id.exchange_appname));
        second.findViewById(R.id.exchange_ok).performClick();
        assertFalse(second.isShowing());
        // OK starts a view intent for the app's download path; id 2 matches the second row.
        Intent download = shadowOf(ad).getNextStartedActivity();
        assertEquals(server.base() + "/ads/app/2", download.getDataString());
        // The click report is sent in the background, so the test waits for it; one record means
        // the cancelled first app sent none.
        waitUntil(() -> server.records("ad_click").size() == 1);
        Map<String, Object> click = server.records("ad_click").get(0);
        assertEquals("2", click.get("id"));
        // The report carries the same "mobil" code the list page requests used.
        assertEquals("mobil", click.get("code"));
    }

    /** Offline: only the no-network toast; neither list nor gallery is loaded. */
    @Test
    public void offlineShowsOnlyTheToast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen's connectivity check fail before the screen is
        // built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdActivity ad = open(SettingActivity.class);
        assertEquals(app.getString(R.string.no_network), lastToast());
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.recommend_container)).getChildCount()); // no loading overlay
    }
}
