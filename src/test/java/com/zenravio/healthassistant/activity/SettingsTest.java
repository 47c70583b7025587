/*
 * Drives the settings screen and the screens its rows start inside Robolectric, checking labels,
 * started intents, stored preferences, toasts, dialogs and what reaches the test server. Most
 * tests go through open, which builds a fresh SettingActivity, clicks a row and builds the target
 * screen from the intent that click started. Tests that need an account call register first,
 * because feedback and the update check behave differently without one. Going offline means
 * nulling the active NetworkInfo, and the field captured at construction is what puts it back.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings tab (J7) and what its rows open: push (J8), feedback (J9), cache (J10), update (J6), about (J11). */
public class SettingsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    /**
     * Captured before any test nulls the active network, so a test can restore this same
     * NetworkInfo after checking the offline path.
     */
    private final NetworkInfo network = cm.getActiveNetworkInfo();

    /** J7: each row shows its label and opens its screen; the title icon opens the recommendations. */
    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.list);
        String[] labels = {"消息提醒", "意见反馈", "设置账号", "清除图片缓存", "检查新版本", "关于掌上健康助理"};
        // Rows 3 and 4 clear the cache and check for updates in place rather than start a screen,
        // so they hold null and are not clicked here.
        Class<?>[] screens = {PushActivity.class, FeedbackActivity.class, AccountActivity.class, null, null, AboutActivity.class};
        for (int row = 0; row < 6; row++) {
            // Reads each child view directly, so all six rows must be laid out after setup, in the
            // order given here.
            assertEquals(labels[row], ((TextView) list.getChildAt(row).findViewById(R.id.setting_label)).getText());
            if (screens[row] != null) {
                shadowOf(list).performItemClick(row);
                assertEquals(screens[row].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The title bar's left icon is not a row; it starts the recommendation screen.
        settings.getLeftIcon().performClick();
        assertEquals(AdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** J8: the switch and the period are stored, and shown again when the screen opens anew. */
    @Test
    public void pushSettingsAreStoredAndShownAgain() {
        PushActivity push = open(PushActivity.class, 0);
        // Fresh state: the switch shows frequency_open and period row 0 carries the check.
        assertEquals(R.drawable.frequency_open, image(push.findViewById(R.id.iv_switch)));
        assertEquals(R.drawable.period_checked, check(push, 0));
        // Choosing period row 1 is stored as push_time 7. Turning the switch off then stores
        // is_push_on false, shows push_switch_off and disables the period list.
        shadowOf(push.listView).performItemClick(1);
        push.findViewById(R.id.layout_switch).performClick();
        SharedPreferences prefs = app.getSharedPreferences("healthassistant", 0);
        assertEquals(7, prefs.getLong("push_time", 0));
        assertFalse(prefs.getBoolean("is_push_on", true));
        assertEquals(R.drawable.push_switch_off, image(push.findViewById(R.id.iv_switch)));
        assertFalse(push.listView.isEnabled());
        push.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(push.isFinishing());

        // Reopening reads the stored values back. The same off state now shows frequency_close
        // rather than push_switch_off, and the check has moved from row 0 to row 1.
        push = open(PushActivity.class, 0);
        assertEquals(R.drawable.frequency_close, image(push.findViewById(R.id.iv_switch)));
        assertEquals(View.VISIBLE, push.findViewById(R.id.iv_time_check).getVisibility());
        assertEquals(R.drawable.period_unchecked, check(push, 0));
        assertEquals(R.drawable.period_checked, check(push, 1));
        push.getLeftIcon().performClick();
        assertTrue(push.isFinishing());
    }

    /** J9: the feedback reaches the server, the screen says so and closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        register();
        FeedbackActivity feedback = open(FeedbackActivity.class, 1);
        feedback.inputField.setText("希望多推送饮食方面的内容");
        feedback.getRightIcon().performClick();
        // Sending is asynchronous, so the test waits for the screen to finish. It then checks the
        // toast, the cleared input, and that the stored record carries both the text and the
        // account's uid.
        waitUntil(feedback::isFinishing);
        assertEquals("反馈已发送，感谢您的意见", lastToast());
        assertEquals("", feedback.inputField.getText().toString());
        assertEquals("希望多推送饮食方面的内容", server.records("feedback").get(0).get("text"));
        assertEquals(AccountManager.getAccount(app).getUid(), server.records("feedback").get(0).get("uid"));
    }

    /** J9 rules: no account or empty text is refused, no network is refused, a failed request says so. */
    @Test
    public void feedbackRefusals() throws Exception {
        // No account yet: even with text entered, the refusal is the same message later asserted
        // for empty input.
        FeedbackActivity feedback = open(FeedbackActivity.class, 1);
        feedback.inputField.setText("建议");
        assertEquals("请输入反馈内容", toastAfterSend(feedback));
        register();
        // A fresh screen after registering starts with empty input, which is refused.
        feedback = open(FeedbackActivity.class, 1);
        assertEquals("请输入反馈内容", toastAfterSend(feedback));
        feedback.inputField.setText("建议");
        // With no active network the send is refused before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络不可用，请检查网络设置", toastAfterSend(feedback));
        // The network is restored before the server stops, so this failure comes from the request
        // itself. The screen must stay open with its loading dialog dismissed and nothing
        // recorded.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop();
        assertEquals("网络错误，请稍后重试", toastAfterSend(feedback));
        assertFalse(feedback.isFinishing());
        assertFalse(feedback.loadingDialog.isShowing());
        assertTrue(server.records("feedback").isEmpty());
    }

    /** J10: the cached pictures on the SD card and the app's cache files are removed. */
    @Test
    public void clearingTheCacheRemovesThePictures() throws Exception {
        // Mounting external storage lets the clearing step reach the SD card folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One file in the SD card picture cache and one in the app's own cache dir; clearing must
        // remove both.
        File cached = new File(Environment.getExternalStorageDirectory(), "JianKang/cache/12345");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        File own = new File(app.getCacheDir(), "x");
        new FileOutputStream(own).close();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.list)).performItemClick(3);
        // The toast marks the end of clearing; by then the last dialog shown must be closed.
        waitUntil(() -> "图片缓存已清除".equals(lastToast()));
        assertFalse(cached.exists() || own.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J6 from Settings: the check offers the newer release. */
    @Test
    public void checkOffersTheNewerRelease() throws Exception {
        register();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.list)).performItemClick(4);
        // updateDialog shows while the request runs. Once it closes, the latest alert is the
        // offer, and the request reported version_code 1.
        waitUntil(() -> !settings.updateDialog.isShowing());
        assertEquals("发现新版本\n1.1 版本更新内容如下:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("1", server.records("version").get(0).get("version_code"));
    }

    /** J6 rules from Settings: without an account a tap does nothing; without network it says so. */
    @Test
    public void checkNeedsAnAccountAndNetwork() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.list);
        // Without an account the tap shows neither a dialog nor a toast.
        shadowOf(list).performItemClick(4);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastToast());
        // Still no account, but now offline, and the network message appears. So the network test
        // runs before the account test.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(list).performItemClick(4);
        assertEquals("网络不可用，请检查网络设置", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J11: about shows its title and closes with its back icon or the back key. */
    @Test
    public void aboutShowsAndCloses() {
        AboutActivity about = open(AboutActivity.class, 5);
        assertEquals("关于掌上健康助理", about.getTitleView().getText());
        about.getLeftIcon().performClick();
        assertTrue(about.isFinishing());
        about = open(AboutActivity.class, 5);
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
    }

    /** Opens the screen the settings row starts, with the intent it starts it with. */
    private <T extends Activity> T open(Class<T> screen, int row) {
        // Each call builds a new SettingActivity, so every target screen opens from a real row
        // click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.list)).performItemClick(row);
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs the splash until it finishes and an account is stored, which the feedback and update
     * paths depend on.
     */
    private void register() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.isFinishing() && AccountManager.getAccount(splash) != null);
    }

    private static String toastAfterSend(FeedbackActivity feedback) throws Exception {
        // Counts toasts before the click and waits for the count to grow, so a message repeated
        // from an earlier step still registers as new.
        int shown = ShadowToast.shownToastCount();
        feedback.getRightIcon().performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    private static int image(ImageView view) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int check(PushActivity push, int row) {
        return image(push.listView.getChildAt(row).findViewById(R.id.period_check));
    }
}
