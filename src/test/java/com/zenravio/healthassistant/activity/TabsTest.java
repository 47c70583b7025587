/*
 * Tests tab switching, the exit dialog, the update offer shown when the tabs open, and the
 * reminder service. Tests that need an account call splash, which waits until one is stored and
 * returns the intent the splash starts the tabs with; building MainTabActivity from that intent is
 * what leads to the update check. The reminder tests write when Home was last opened into the
 * refresh_push preference, start AppService and inspect notification 1000. The main looper is
 * idled after dialog button clicks so their effects run before the assertions.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenravio.commons.account.AccountManager;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.AppConstants;
import com.zenravio.healthassistant.app.AppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The tab screen (J2-J4), the update check at start (J6) and the push reminder service (J5). */
public class TabsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** J3: tapping a tab switches to it and moves the highlight there. */
    @Test
    public void tappingATabSwitchesAndHighlightsIt() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Before any tap, tab 0 carries tab_bg, a different drawable from the top_tab_selected
        // used after a tap.
        assertEquals(R.drawable.tab_bg, background(tabs, 0));
        // The loop ends on tab 0, so the first tab is also checked coming back to its selected
        // look. Unselected tabs have no background, which background reports as 0.
        for (int tab : new int[] {2, 1, 0}) {
            tab(tabs, tab).performClick();
            assertEquals(tab, tabs.tabHost.getCurrentTab());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab ? R.drawable.top_tab_selected : 0, background(tabs, i));
            }
        }
    }

    /** J4: back asks to exit; cancelling keeps the tabs, confirming finishes them. */
    @Test
    public void backAsksBeforeExiting() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Cancel comes first because confirming finishes the activity; both back presses use the
        // same tabs instance.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            // Runs the click's posted work so the dismissal and finish are visible to the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, tabs.isFinishing());
        }
    }

    /** J1, J2, J6: after the splash registered the device, the tabs offer the newer release; "立即更新" opens it. */
    @Test
    public void startOffersTheNewerRelease() throws Exception {
        // The splash's intent is used because the update check needs the registered account.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, splash()).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本\n1.1 版本更新内容如下:", shadowOf(dialog).getTitle());
        assertEquals("1. 新增每日饮水提醒\n2. 收藏夹支持加载更多\n3. 修复若干问题", shadowOf(dialog).getMessage());
        assertEquals("1", server.records("version").get(0).get("version_code"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts a VIEW intent on the APK address under the test server's base.
        Intent view = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.base() + "/files/healthassistant-1.1.apk", view.getDataString());
    }

    /** J6 rules at start: no check without an account, none without network; the one with both is the only one. */
    @Test
    public void startChecksOnlyOnlineWithAnAccount() throws Exception {
        // This first instance has no account, so it must not check.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent next = splash();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The second instance has an account but no network, so it must not check either; the
        // third has both.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        shadowOf(cm).setActiveNetworkInfo(network);
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // One version request and one dialog in total show that the first two instances made
        // neither.
        assertEquals(1, server.records("version").size());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** J5, J2: Home unopened for the push period posts reminder 1000; its intent opens the tabs, which clear it. */
    @Test
    public void reminderAfterThePeriodOpensTheTabs() throws Exception {
        // push_time is not written in this test, and three days since Home opened is enough for a
        // reminder.
        homeOpenedDaysAgo(3);
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(notifications).getNotification(1000) != null);
        Notification n = shadowOf(notifications).getNotification(1000);
        assertEquals("掌上健康助理提醒您关注健康", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(Arrays.asList(AppConstants.healthTips).contains(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        // getSavedIntent exposes the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
        // Opening the tabs from that intent cancels notification 1000.
        Robolectric.buildActivity(MainTabActivity.class, open).setup();
        assertNull(shadowOf(notifications).getNotification(1000));
    }

    /** J5 rules: no reminder before the chosen period, none with push off, none before Home ever opened. */
    @Test
    public void noReminderBeforeThePeriodOrWithPushOff() throws Exception {
        for (int round = 0; round < 3; round++) {
            // Each round starts from cleared preferences. Round 0 sets a 7-day period with Home
            // opened 3 days ago, round 1 turns push off, and round 2 never stores refresh_push.
            SharedPreferences.Editor prefs = app.getSharedPreferences("healthassistant", 0).edit().clear();
            if (round == 0) {
                prefs.putLong("push_time", 7);
            } else if (round == 1) {
                prefs.putBoolean("is_push_on", false);
            }
            prefs.commit();
            if (round < 2) {
                homeOpenedDaysAgo(3);
            }
            AppService service = Robolectric.buildService(AppService.class).create().startCommand(0, 1).get();
            // pushThread is read by reflection. The test takes its timed wait as the end of a
            // check pass, so no notification at that point means none was posted.
            Thread check = ReflectionHelpers.getField(service, "pushThread");
            waitUntil(() -> check.getState() == Thread.State.TIMED_WAITING);
            assertNull(shadowOf(notifications).getNotification(1000));
        }
    }

    private void homeOpenedDaysAgo(int days) {
        // days * 86400000L is computed as a long; for 3 days that is 259,200,000 ms before now.
        // The pattern begins with a space, so the stored string does too.
        String time = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
        app.getSharedPreferences("healthassistant", 0).edit().putString("refresh_push", time).commit();
    }

    /** Runs the splash until the device is registered; returns the intent it opens the tabs with. */
    private Intent splash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Finishing alone does not show that an account is stored, so both conditions are awaited.
        waitUntil(() -> splash.isFinishing() && AccountManager.getAccount(splash) != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static View tab(MainTabActivity tabs, int i) {
        // The part of a tab that takes clicks and carries the highlight is layout_tab inside its
        // indicator view.
        return shadowOf(shadowOf(tabs.tabHost).getSpecByTag(String.valueOf(i))).getIndicatorAsView().findViewById(R.id.layout_tab);
    }

    private static int background(MainTabActivity tabs, int i) {
        return tab(tabs, i).getBackground() == null ? 0 : shadowOf(tab(tabs, i).getBackground()).getCreatedFromResId();
    }
}
