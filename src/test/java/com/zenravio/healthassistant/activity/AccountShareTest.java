/*
 * Tests the accounts screen, Weibo and Renren sign-in, sharing an item from the Home list, and its
 * comments, all against the test server. Sign-in is played without a real page: signIn fetches the
 * auth page URL itself, reads the 302 Location and gives it to the auth screen's WebViewClient,
 * which then finishes and starts the callback intent. next() pops the application's next started
 * intent, so each started screen must be consumed in order, and homeRow discards the splash's
 * intent for that reason. The server's records(...) show what each flow sent, and shared
 * preferences "healthassistant" show the stored tokens and login times.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.weibo.Status;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.commons.renren.RenrenShareActivity;
import com.zenravio.commons.widget.PullToRefreshListView;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J23-J27: the accounts screen, Weibo and Renren sign-in, sharing, and comments. */
public class AccountShareTest extends AppTestBase {
    /**
     * The text of item 1110 as served; both share screens and the comment flow start from it. It
     * has 26 characters, 4 of them ASCII (the space and "110"). The asserted counters 116 (Weibo,
     * 140) and 176 (Renren, 200) both fit a weight of 24 = 22 + 4/2.
     */
    private static final String TEXT = "【健康小贴士 第110期】细嚼慢咽，每口饭嚼二十下。";

    @Before
    public void mount() {
        // Each test starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** J23: Settings row 2 opens the accounts screen; Weibo sign-in shows the user's name; logout clears it. */
    @Test
    public void weiboLoginAndLogout() throws Exception {
        ActivityController<AccountActivity> c = openAccounts();
        TextView name = c.get().findViewById(R.id.tv_weibo_name);
        TextView button = c.get().findViewById(R.id.btn_weibo);
        // The logged-out colour is kept so the colour after logout can be compared with it.
        int loggedOut = button.getCurrentTextColor();
        assertEquals("新浪微博", name.getText().toString());
        assertEquals("登录", button.getText().toString());
        assertEquals("人人网", text(c.get(), R.id.tv_renren_name));

        button.performClick();
        // The accounts screen is paused and stopped while the sign-in screen covers it, then
        // resumed at the next step; its name refresh runs on resume.
        c.pause().stop();
        Intent back = signIn(next());
        assertEquals(AccountActivity.class.getName(), target(back));
        c.restart().start().resume();
        // The user's name comes from the Weibo user API after sign-in, so it is awaited rather
        // than read at once.
        waitUntil(() -> "健康达人".equals(name.getText().toString()));
        assertEquals("注销", button.getText().toString());
        // A freshly built accounts screen shows the signed-in colour, and comparing the resumed
        // screen with it checks that the resumed screen updated its colour too.
        TextView reopened = Robolectric.buildActivity(AccountActivity.class).setup().get().findViewById(R.id.btn_weibo);
        assertEquals(reopened.getCurrentTextColor(), button.getCurrentTextColor());
        SharedPreferences prefs = prefs();
        // The stored token must be the one the server issued in its first weibo_token record.
        assertEquals(server.records("weibo_token").get(0).get("token"), prefs.getString("access_token", null));

        // Weibo logout is local: the name, button and colour change at once, and the token and
        // user name are removed from the preferences.
        button.performClick();
        assertEquals("新浪微博", name.getText().toString());
        assertEquals("登录", button.getText().toString());
        assertEquals(loggedOut, button.getCurrentTextColor());
        assertNull(prefs.getString("access_token", null));
        assertNull(prefs.getString("sina_user_name", null));
    }

    /** J24: Renren sign-in (signed getInfo) shows the name; logout calls the server and clears it. */
    @Test
    public void renrenLoginAndLogout() throws Exception {
        ActivityController<AccountActivity> c = openAccounts();
        TextView name = c.get().findViewById(R.id.tv_renren_name);
        TextView button = c.get().findViewById(R.id.btn_renren);
        // Renren follows the same sign-in path as Weibo, but the name comes from the signed
        // getInfo call.
        button.performClick();
        c.pause().stop();
        Intent back = signIn(next());
        assertEquals(AccountActivity.class.getName(), target(back));
        c.restart().start().resume();
        waitUntil(() -> "健康达人".equals(name.getText().toString()));
        assertEquals("注销", button.getText().toString());
        assertEquals(server.records("renren_token").get(0).get("token"), prefs().getString("renren_access_token", null));

        button.performClick();
        // Unlike the Weibo logout, the Renren logout calls the server, so the reset is awaited and
        // one renren_logout record is expected.
        waitUntil(() -> "人人网".equals(name.getText().toString()));
        assertEquals(1, server.records("renren_logout").size());
        assertEquals("登录", button.getText().toString());
        assertNull(prefs().getString("renren_access_token", null));
    }

    /** J25: share item 0 of a Home row signs in first, then uploads text and picture and records the share. */
    @Test
    public void shareToWeibo() throws Exception {
        View row = homeRow();
        row.findViewById(R.id.banner_share).performClick();
        // Item 0 of the share choice is Weibo. With no token yet it starts SinaAuthActivity, and
        // after sign-in the share screen opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent auth = next();
        assertEquals(SinaAuthActivity.class.getName(), auth.getComponent().getClassName());
        Activity share = open(signIn(auth));
        assertEquals(ShareActivity.class, share.getClass());
        assertEquals(TEXT, text(share, R.id.et_content));
        // 140 − 24 = 116, the weight worked out at TEXT.
        assertEquals("   116", text(share, R.id.tv_size));
        // The item's picture loads asynchronously into the share screen.
        waitUntil(() -> share.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);

        share.findViewById(R.id.title_right).performClick();
        // Sending finishes the screen and also sends a share record, so both are awaited together.
        waitUntil(() -> share.isFinishing() && server.records("share").size() == 1);
        Map<String, Object> status = server.records("weibo_status").get(0);
        assertEquals(TEXT, status.get("text"));
        // The uploaded picture is 2633 bytes, the same file the Renren upload sends.
        assertEquals(2633, status.get("bytes"));
        // The share record names item 1110 as mid with type "1".
        assertEquals("1110", server.records("share").get(0).get("mid"));
        assertEquals("1", server.records("share").get(0).get("type"));
        assertEquals("分享成功", lastToast());

        // Now signed in, the same choice opens the share screen directly.
        row.findViewById(R.id.banner_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The Weibo token is now stored, so the same choice starts ShareActivity with no sign-in
        // step.
        assertEquals(ShareActivity.class.getName(), next().getComponent().getClassName());
    }

    /** J26: share item 1 signs in to Renren first, then uploads the picture with its caption, signed. */
    @Test
    public void shareToRenren() throws Exception {
        View row = homeRow();
        row.findViewById(R.id.banner_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 is Renren: the sign-in runs first, and the callback intent opens
        // RenrenShareActivity.
        Activity share = open(signIn(next()));
        assertEquals(RenrenShareActivity.class, share.getClass());
        assertEquals(TEXT, text(share, R.id.share_content));
        // 200 − 24 = 176.
        assertEquals("   176", text(share, R.id.word_count));
        waitUntil(() -> share.findViewById(R.id.share_imageView).getVisibility() == View.VISIBLE);

        share.findViewById(R.id.title_right).performClick();
        waitUntil(share::isFinishing);
        Map<String, Object> photo = server.records("renren_photo").get(0);
        assertEquals(TEXT, photo.get("caption"));
        assertEquals(2633, photo.get("bytes"));
        // The photo upload carries the picture's file name and PNG content type along with the
        // caption.
        assertEquals("thumb_c.png", photo.get("name"));
        assertEquals("image/png", photo.get("type"));
        assertEquals("分享成功", lastToast());
    }

    /** J27: the comments of item 1110 load from the stand-in, page 10 then 4; a posted comment shows and is recorded. */
    @Test
    public void comments() throws Exception {
        // Comments need a Weibo sign-in, so the comment button goes through the auth screen first.
        homeRow().findViewById(R.id.banner_comment).performClick();
        Activity comments = open(signIn(next()));
        assertEquals(CommentActivity.class, comments.getClass());
        ListView list = comments.findViewById(R.id.comment_list);
        // The first comment page holds 10 entries.
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 10);
        // Selecting the last row triggers the next page, which adds 4 for 14 in all, the last
        // being the one asserted.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 14);
        assertEquals("说得好", ((Status) list.getItemAtPosition(13)).getText());

        TextView input = comments.findViewById(R.id.comment_input);
        input.requestFocus();
        shadowOf(comments).setCurrentFocus(input); // Robolectric reports focus only through its shadow
        // With empty input the send is refused with a toast, and nothing is posted.
        comments.findViewById(R.id.title_right).performClick();
        assertEquals("说点什么吧 :)", lastToast());
        input.setText("好建议");
        // Three wide characters leave 140 − 3 = 137.
        assertEquals("   137", text(comments, R.id.comment_count));
        comments.findViewById(R.id.title_right).performClick();
        // After a post the list reloads from its first page of 10, with the new comment on top.
        waitUntil(() -> server.records("comment").size() == 1 && list.getCount() - list.getFooterViewsCount() == 10);
        assertEquals("好建议", ((Status) list.getItemAtPosition(0)).getText());
        TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.item_date);
        assertTrue(date.getText().toString().matches("刚刚|[0-9]+(秒|分钟)前")); // the comment was just posted
        assertEquals("1110", server.records("comment").get(0).get("mid"));
        List<Map<String, Object>> posted = server.records("weibo_comment");
        // The last weibo_comment record shows the Weibo status the comment was posted to.
        assertEquals("3500000110", posted.get(posted.size() - 1).get("status"));
        // The input is cleared after a successful post.
        assertEquals("", input.getText().toString());
    }

    /** A sign-in page that comes back without a token closes the sign-in screen; nothing is stored or opened. */
    @Test
    public void signInAnswerWithoutToken() throws Exception {
        ActivityController<AccountActivity> c = openAccounts();
        // These pages start with the same redirect addresses the auth URLs name, but they carry an
        // error where a token would be.
        String[] denied = {"https://api.weibo.com/oauth2/default.html?error=access_denied&error_code=21330&state=",
            "http://login.renren.com/mlogin/auth/ok.html?error=access_denied&state="};
        int[] buttons = {R.id.btn_weibo, R.id.btn_renren};
        for (int i = 0; i < 2; i++) {
            c.get().findViewById(buttons[i]).performClick();
            Activity auth = open(next());
            WebView web = webView(auth);
            // Each auth screen turns password saving off in its WebView.
            assertFalse(web.getSettings().getSavePassword());
            shadowOf(web).getWebViewClient().onPageStarted(web, denied[i], null);
            waitUntil(auth::isFinishing);
            // No intent is started: the sign-in screen closes and opens nothing.
            assertNull(next());
        }
        assertNull(prefs().getString("access_token", null));
        assertNull(prefs().getString("renren_access_token", null));
    }

    /** The Weibo name poll: with the user API failing it waits 50 polls of 200 ms, then gives up. */
    @Test
    public void weiboPollGivesUp() throws Exception {
        ActivityController<AccountActivity> c = openAccounts();
        TextView name = c.get().findViewById(R.id.tv_weibo_name);
        c.get().findViewById(R.id.btn_weibo).performClick();
        c.pause().stop();
        // An API address with nothing behind it makes every user lookup fail.
        AppConstants.weiboApiUrl = server.base() + "/none/";
        signIn(next());
        c.restart().start().resume();
        // 9900 ms is 49.5 polls of 200 ms, so polling is still going: the dialog shows and no
        // toast has appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastToast());
        // Once the 50 polls (10000 ms) are used up, the failure toast appears, the dialog closes
        // and the name stays unset.
        waitUntil(() -> "新浪微博绑定失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("新浪微博", name.getText().toString());
    }

    /** Share checks: counters (140 Weibo, 200 Renren) turn red and refuse, empty text, no network, failed upload. */
    @Test
    public void shareChecks() throws Exception {
        View row = homeRow();
        row.findViewById(R.id.banner_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity share = open(signIn(next()));
        waitUntil(() -> share.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);
        // Weibo limit 140, so 141 characters gives a counter of −1. checkText leaves the text "好"
        // and the network restored.
        checkText(share, R.id.et_content, R.id.tv_size, 141);
        // The next send gets past every local check and then fails at the Weibo API: a failure
        // toast, the screen stays open and no status is recorded.
        AppConstants.weiboApiUrl = server.base() + "/none/";
        share.findViewById(R.id.title_right).performClick();
        waitUntil(() -> "分享失败".equals(lastToast()));
        assertFalse(share.isFinishing());
        assertTrue(server.records("weibo_status").isEmpty());

        row.findViewById(R.id.banner_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity renren = open(signIn(next()));
        waitUntil(() -> renren.findViewById(R.id.share_imageView).getVisibility() == View.VISIBLE);
        // Renren limit 200, so 201 characters gives −1. Its send is only checked locally, so no
        // photo is recorded.
        checkText(renren, R.id.share_content, R.id.word_count, 201);
        assertTrue(server.records("renren_photo").isEmpty());
    }

    /** Types limit+1 wide characters (red, refused), then nothing (refused), then sends with no network. */
    private void checkText(Activity activity, int input, int counter, int over) {
        TextView text = activity.findViewById(input);
        // A char array of over '\0' characters with each replaced by '健' gives over wide
        // characters.
        text.setText(new String(new char[over]).replace('\0', '健'));
        // One over either limit, so the counter reads −1 and turns red.
        assertEquals("   -1", text(activity, counter));
        assertEquals(Color.RED, ((TextView) activity.findViewById(counter)).getCurrentTextColor());
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("超过字数限制了", lastToast());
        text.setText("");
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("说点什么吧 :)", lastToast());
        // Non-empty text gets past the text checks, so the next send reaches the network check.
        text.setText("好");
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored, letting the caller's later sends go
        // out.
        NetworkInfo info = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("网络不可用，请检查网络设置", lastToast());
        shadowOf(net).setActiveNetworkInfo(info);
    }

    /** Comment checks: failed load, counter over 140, failed post, no network. */
    @Test
    public void commentChecks() throws Exception {
        homeRow().findViewById(R.id.banner_comment).performClick();
        // Signing in before the API address is broken makes only the comment load and post fail,
        // not the sign-in.
        Intent back = signIn(next());
        AppConstants.weiboApiUrl = server.base() + "/none/";
        Activity comments = open(back);
        waitUntil(() -> "网络超时，评论加载失败".equals(lastToast()));
        checkText(comments, R.id.comment_input, R.id.comment_count, 141);
        // checkText left "好" and restored the network, so this send reaches the API and fails
        // there, and no comment record is sent.
        comments.findViewById(R.id.title_right).performClick();
        waitUntil(() -> "评论失败，请稍后重试".equals(lastToast()));
        assertTrue(server.records("comment").isEmpty());
    }

    /** The sign-in gates: a valid token opens the screen directly, an expired one (Weibo or Renren) asks again. */
    @Test
    public void expiredTokensSignInAgain() throws Exception {
        View row = homeRow();
        row.findViewById(R.id.banner_comment).performClick();
        // The first comment click signs in to Weibo; the second goes straight to CommentActivity.
        signIn(next());
        row.findViewById(R.id.banner_comment).performClick();
        assertEquals(CommentActivity.class.getName(), next().getComponent().getClassName());
        row.findViewById(R.id.banner_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        signIn(next());
        SharedPreferences prefs = prefs();
        // 86400 is taken off both stored login times, after which the gates treat both tokens as
        // expired.
        prefs.edit().putLong("login_time", prefs.getLong("login_time", 0) - 86400)
            .putLong("renren_login_time", prefs.getLong("renren_login_time", 0) - 86400).commit();

        row.findViewById(R.id.banner_comment).performClick();
        assertEquals(SinaAuthActivity.class.getName(), next().getComponent().getClassName());
        // Round 0 is Weibo and expects SinaAuthActivity; round 1 is Renren and expects
        // RenrenAuthActivity.
        for (int i = 0; i < 2; i++) {
            row.findViewById(R.id.banner_share).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(i == 0 ? SinaAuthActivity.class.getName() : RenrenAuthActivity.class.getName(),
                next().getComponent().getClassName());
        }
    }

    private ActivityController<AccountActivity> openAccounts() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = setting.findViewById(R.id.list);
        // Row 2 of the settings list starts the accounts screen, and its intent is taken from
        // next() to build that screen.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        return Robolectric.buildActivity(AccountActivity.class, next()).setup();
    }

    /** The first Home row (item 1110), after the splash has registered the device. */
    private View homeRow() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must finish and register the device account first, because the server
        // requests are signed with that account.
        waitUntil(() -> splash.isFinishing() && AccountManager.getAccount(splash) != null);
        // The splash's started intent is discarded so later next() calls see only intents started
        // by the test's own steps.
        next();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.list_refresh)).getListView();
        // More than one child means the first row, item 1110, is laid out.
        waitUntil(() -> list.getChildCount() > 1);
        return list.getChildAt(0);
    }

    /** Loads the sign-in screen, follows the page's redirect as its WebView would, returns the callback intent. */
    private Intent signIn(Intent intent) throws Exception {
        Activity auth = open(intent);
        WebView web = webView(auth);
        ShadowWebView shadow = shadowOf(web);
        HttpURLConnection page = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location can be read.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // The Location URL is given to onPageStarted as the WebView would report it; the auth
        // screen takes the token from it, stores it and finishes.
        shadow.getWebViewClient().onPageStarted(web, page.getHeaderField("Location"), null);
        waitUntil(auth::isFinishing);
        // The intent the auth screen started after sign-in: the accounts screen or the share or
        // comment screen that asked for it.
        return next();
    }

    private static WebView webView(Activity auth) {
        // The two auth screens keep their WebView under different ids.
        return auth.findViewById(auth instanceof SinaAuthActivity ? R.id.wv_auth : R.id.authorize_webview);
    }

    /** Builds the activity the intent resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the component the package manager resolves for the intent, so
        // implicit intents work too.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String target(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static Intent next() {
        // Returns null when no further activity was started, which the no-token test asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        // The app's preferences file, opened in private mode (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("healthassistant", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
