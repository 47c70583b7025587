/*
 * Runs the splash, checks that it finishes and starts the tab screen, and waits for the device
 * registration to reach the server. It then builds the tabs from that same intent and checks the
 * three tab labels in order.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    /** J1, J2: the splash shows, registers the device, and after its delay opens the three tabs. */
    @Test
    public void splashOpensTheTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(shadowOf(splash).getContentView());
        waitUntil(() -> splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Registration may land after the splash finishes, so the test waits until exactly one
        // device record exists.
        waitUntil(() -> server.records("device").size() == 1);

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        String[] names = {"最新", "收藏", "设置"};
        for (int i = 0; i < 3; i++) {
            // Tabs are looked up by the tags 0, 1 and 2.
            View indicator = shadowOf(shadowOf(tabs.tabHost).getSpecByTag(String.valueOf(i))).getIndicatorAsView();
            assertEquals(names[i], ((TextView) indicator.findViewById(R.id.tv_tab_name)).getText());
        }
    }
}
