package com.zenravio.healthassistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynero.common.Constants;
import com.zenravio.healthassistant.app.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Starts a fresh stand-in server for each test and points the app's settings at it, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        pointAppAt(server.base());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets every host setting of the app and of the ad stand-in to the server at base. */
    public static void pointAppAt(String base) {
        AppConstants.serverUrl = base + "/app/";
        AppConstants.weiboAuthorizeUrl = base + "/weibo/oauth2/authorize";
        AppConstants.weiboApiUrl = base + "/weibo/2/";
        AppConstants.renrenAuthorizeUrl = base + "/renren/oauth/authorize";
        AppConstants.profileInfoUrl = base + "/renren/api/profile/getInfo";
        AppConstants.uploadUrl = base + "/renren/api/photos/uploadbin";
        AppConstants.loginUrl = base + "/renren/mlogin/auth/swipe";
        Constants.AD_SERVER_URL = base + "/ads/";
    }

    /**
     * Runs the main looper, moving its clock on, until condition holds; background threads run meanwhile.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int round = 0; !condition.call(); round++) {
            if (round > 1500) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
