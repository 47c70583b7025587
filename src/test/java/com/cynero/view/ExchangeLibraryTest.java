/*
 * Drives the cynero ad screens the way a calling screen would: the paging wall dialog, a wall with
 * an unknown code or an unreachable ad service, the plain download confirm, the web wall activity
 * and the landing page. AppTestBase gives each test a fresh server, and the tests read its
 * records("ad_list") and records("ad_click") to check which requests reached it. Asynchronous work
 * is awaited with waitUntil, which keeps the main looper running until a condition holds.
 */
package com.cynero.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynero.a.AdInfo;
import com.cynero.b.AdRequest;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The cynero screens offered to callers (J31-J34); each test is the caller. */
public class ExchangeLibraryTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test, so each test gets its own Activity, used as the
     * context of the screens and as the place whose started intents are read back.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call gives a new AdRequest handed the code through a; the tests use "mobil" for a wall
     * with ads and "nobody" for one without.
     */
    private static AdRequest request(String code) {
        AdRequest req = new AdRequest();
        req.a(code);
        return req;
    }

    /**
     * Footer views are subtracted so the number counts ad rows only, not the wall's
     * more/back-to-top footer.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * Waits for exactly count click records and returns the last one. If more than count arrive,
     * the condition never holds and waitUntil throws once its round limit is passed.
     */
    private Map<String, Object> lastClick(int count) throws Exception {
        waitUntil(() -> server.records("ad_click").size() == count);
        return server.records("ad_click").get(count - 1);
    }

    /** J31: the wall slides in, loads, pages to the end, goes back to top, closes by its button and by back. */
    @Test
    public void exchangeWallPagesAndCloses() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ExchangeListDialog wall = new ExchangeListDialog(caller, request("mobil"));
        wall.show();
        ListView list = wall.findViewById(R.id.exchange_list);
        // The adapter is set only after the first page's answer is handed over; that page holds 10
        // ads.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, rows(list));
        for (int expected : new int[] {18, 23}) { // page 2 drops the repeated package (id 14) and type 1 (id 15)
            // Each fling reaches the end of the list and triggers the next page, so the rows go 10
            // → 18 → 23.
            list.fling(20000);
            waitUntil(() -> rows(list) == expected);
        }
        // A further fling finds no more ads, and the footer changes to the back-to-top text
        // instead of adding rows.
        list.fling(20000);
        TextView footer = list.findViewById(R.id.exchange_banner_more_txt);
        waitUntil(() -> "返回顶部".equals(footer.getText().toString()));
        // Four list requests: the first page, the two flung pages and the one made by the last
        // fling.
        assertEquals(4, server.records("ad_list").size());
        ((View) footer.getParent()).performClick();
        // Clicking the footer's parent row scrolls the list back to position 0.
        waitUntil(() -> list.getFirstVisiblePosition() == 0);

        // Closing by the wall's own back view, then showing it again, so the back-key path is
        // checked on a wall that was shown before.
        wall.findViewById(R.id.exchange_back).performClick();
        waitUntil(() -> !wall.isShowing());
        wall.show();
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> !wall.isShowing());
    }

    /** A wall whose ad code is unknown, or whose ad service fails, shows no list. */
    @Test
    public void unknownCodeOrFailedAnswerShowsNoList() throws Exception {
        // Two rounds: "nobody" while the server runs, then "mobil" after the first round stops the
        // server, so the second request cannot connect.
        for (String code : new String[] {"nobody", "mobil"}) {
            AdRequest req = request(code);
            req.loading = true; // the request clears it as its answer is handed over
            ExchangeListDialog wall = new ExchangeListDialog(caller, req);
            wall.show();
            // loading turning false marks that the answer, failed or empty, has been handed over;
            // only then is the missing adapter checked.
            waitUntil(() -> !req.loading);
            assertNull(((ListView) wall.findViewById(R.id.exchange_list)).getAdapter());
            server.stop(); // the second round finds no ad service
        }
        // Only the first round reached the server, so record 0 carries the code "nobody".
        assertEquals("nobody", server.records("ad_list").get(0).get("code"));
    }

    /** J32: the plain confirm: cancel closes; download records the click and starts the download. */
    @Test
    public void plainConfirmButtons() throws Exception {
        AdRequest req = request("mobil");
        List<AdInfo> ads = new ArrayList<>();
        // The callback collects the loaded ads, and waitUntil below holds until the list is
        // non-empty.
        req.load(caller, (status, list) -> ads.addAll(list));
        waitUntil(() -> !ads.isEmpty());
        // ads.get(4) is the fifth ad; its id is "5", which the click record asserts below.
        PlainDownloadConfirmDialog confirm = new PlainDownloadConfirmDialog(caller, ads.get(4), 7, 4, req);
        confirm.show();
        assertEquals("取消", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !confirm.isShowing());
        // Cancel only closes: no click is recorded.
        assertTrue(server.records("ad_click").isEmpty());

        confirm.show();
        assertEquals("下载", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Download records a click for the chosen ad and starts an activity whose data is
        // base/ads/app/5, the ad's download address on the server.
        assertEquals("5", lastClick(1).get("id"));
        assertEquals(server.base() + "/ads/app/5", shadowOf(caller).getNextStartedActivity().getDataString());
        assertFalse(confirm.isShowing());
    }

    /** J33: the web wall opens its layout; close, reload, back and forward act on its web view. */
    @Test
    public void webWallButtons() throws Exception {
        WebDialogActivity web = Robolectric.buildActivity(WebDialogActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        View back = web.findViewById(R.id.exchange_pre), forward = web.findViewById(R.id.exchange_next);
        // The start page is pushed into the shadow history first, so that after the next page goes
        // in there is an entry to go back to.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        String next = server.base() + "/files/banner1.html";
        // True means the client handles the URL itself, loading it into the view, which the
        // last-loaded URL confirms.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, next));
        assertEquals(next, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(next);
        // onPageFinished is where the activity reads the history and sets the arrows: with two
        // entries and none ahead, back is clickable and forward is not.
        shadow.getWebViewClient().onPageFinished(view, next);
        assertTrue(back.isClickable());
        assertFalse(forward.isClickable());

        back.performClick();
        // The shadow only counts the calls; each button is expected to call goBack, goForward or
        // reload exactly once.
        assertEquals(1, shadow.getGoBackInvocations());
        forward.performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
        web.findViewById(R.id.exchange_reflesh).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        web.findViewById(R.id.exchange_cancel).performClick();
        // The cancel button finishes the activity.
        assertTrue(web.isFinishing());
    }

    /** J34: the landing page loads its URL, hides the spinner when done, records a download, closes. */
    @Test
    public void landingPage() throws Exception {
        String url = server.base() + "/files/banner2.html", apk = server.base() + "/files/healthassistant-1.1.apk";
        // The dialog loads the given URL into its web view as soon as it is shown.
        LandingPageDialog landing = new LandingPageDialog(caller, url);
        landing.show();
        WebView view = landing.findViewById(R.id.exchange_webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        View spinner = landing.findViewById(R.id.exchange_pb);
        // The spinner shows while loading and is hidden once progress reaches 100.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, spinner.getVisibility());

        // A download of the apk records a click carrying that URL and starts an activity whose
        // data is the same apk URL.
        shadow.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1024);
        assertEquals(apk, lastClick(1).get("url"));
        Intent download = shadowOf(caller).getNextStartedActivity();
        assertEquals(apk, download.getDataString());

        landing.findViewById(R.id.exchange_back).performClick();
        assertFalse(landing.isShowing());
    }
}
