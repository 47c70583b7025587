/*
 * Opens the picture viewers the way the app does. pictureTap registers the device, loads Home,
 * scrolls row i to the top, clicks its picture once loaded and returns the intent that click
 * started. That intent is fed to ImageViewerActivity or GifViewerActivity, whose loading, zooming,
 * rotating, saving and closing are checked against the files under FILES and paths on the SD card.
 * Whether storage is mounted when a picture loads decides whether a cached copy exists to save
 * from. One test serves a GIF from its own local HttpServer to cover a response with no length.
 */
package com.zenravio.healthassistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.gifviewer.GifViewerActivity;
import com.zenravio.commons.imageviewer.ImageViewTouchBase;
import com.zenravio.commons.imageviewer.ImageViewerActivity;
import com.zenravio.commons.utils.FileCache;
import com.zenravio.healthassistant.AppTestBase;
import com.zenravio.healthassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

/** The picture viewers opened from a Home row's picture: still images (J12) and GIFs (J13). */
public class ViewerTest extends AppTestBase {
    /**
     * Resolved against the working directory; saved copies are compared byte for byte with these
     * files.
     */
    private static final File FILES = new File("stubs/server/files");

    /** J12: the picture loads from the server, zooms, rotates, is saved to the SD card, and the header closes it. */
    @Test
    public void imageViewerZoomsRotatesAndSaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Row 0 holds a still picture, so its tap starts ImageViewerActivity with the URL of
        // thumb_c.png.
        Intent start = pictureTap(0);
        assertEquals(ImageViewerActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(server.base() + "/files/1110/s/thumb_c.png", start.getStringExtra("imageUrl"));
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, start).setup().get();
        ImageViewTouchBase image = viewer.findViewById(R.id.viewer_image);
        waitUntil(() -> viewer.findViewById(R.id.viewer_progress).getVisibility() == View.GONE);
        assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        for (float scale : new float[] {1.5f, 2f}) { // each press zooms 1.5 times, up to the maximum of 2
            viewer.findViewById(R.id.viewer_zoom_in).performClick();
            // Scaling is awaited step by step: 1 × 1.5 = 1.5, then 1.5 × 1.5 = 2.25, which is
            // capped at 2.
            waitUntil(() -> Math.abs(image.getScale() - scale) < 0.001f);
        }
        viewer.findViewById(R.id.viewer_zoom_out).performClick();
        // Zooming out divides by 1.5: 2 / 1.5 = 1.3333.
        waitUntil(() -> Math.abs(image.getScale() - 1.3333f) < 0.001f);
        viewer.findViewById(R.id.viewer_rotate_left).performClick();
        // A quarter turn moves the scale out of MSCALE_X into the skew entries. After a left turn
        // MSKEW_X is positive, and a right turn brings back the upright matrix.
        assertEquals(0f, matrix(image, Matrix.MSCALE_X), 0.001f);
        assertTrue(matrix(image, Matrix.MSKEW_X) > 0);
        viewer.findViewById(R.id.viewer_rotate_right).performClick();
        assertEquals(0f, matrix(image, Matrix.MSKEW_X), 0.001f);
        assertTrue(matrix(image, Matrix.MSCALE_X) > 0);

        // The name carries the id 3500000110 with a .jpg suffix, yet the content must equal
        // thumb_c.png byte for byte, so the bytes are copied unchanged.
        File saved = new File(Environment.getExternalStorageDirectory(), "JianKang/save/img-3500000110.jpg");
        assertEquals("图片已保存至：" + saved, toastAfterClick(viewer.findViewById(R.id.viewer_save_bar)));
        assertArrayEquals(Files.readAllBytes(new File(FILES, "thumb_c.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("图片已存在：" + saved, toastAfterClick(viewer.findViewById(R.id.viewer_save_bar)));
        viewer.findViewById(R.id.viewer_header).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** J12 rules: no SD card, then no cached copy of a picture loaded while there was none: each is said. */
    @Test
    public void imageSaveNeedsTheCardAndTheCachedPicture() throws Exception {
        // Storage stays unmounted while the picture loads, so no cached copy is written for it.
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, pictureTap(0)).setup().get();
        waitUntil(() -> viewer.findViewById(R.id.viewer_progress).getVisibility() == View.GONE);
        View save = viewer.findViewById(R.id.viewer_save_bar);
        assertEquals("未检测到SD卡，无法保存", toastAfterClick(save));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounting afterwards passes the card check, but the cached file is still missing.
        assertEquals("未找到图片缓存文件", toastAfterClick(save));
    }

    /** J13: a GIF row's picture opens the GIF viewer, which downloads it with progress, shows it and saves it. */
    @Test
    public void gifViewerLoadsShowsAndSaves() throws Exception {
        // Row 3 holds a GIF, so the tap starts GifViewerActivity with the picture id 3500000107.
        Intent start = pictureTap(3);
        assertEquals(GifViewerActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("3500000107", start.getStringExtra("imageID"));
        // Storage is mounted before the viewer starts, so the download can be cached and later
        // saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity viewer = Robolectric.buildActivity(GifViewerActivity.class, start).setup().get();
        WebView web = viewer.findViewById(R.id.webView);
        waitUntil(() -> web.getVisibility() == View.VISIBLE);
        assertEquals("100%", ((TextView) viewer.findViewById(R.id.percentText)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
        // The page in the WebView names the GIF by the decimal String.hashCode of its URL.
        String name = String.valueOf(start.getStringExtra("imageUrl").hashCode());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + name + "\">"));

        File saved = new File(Environment.getExternalStorageDirectory(), "JianKang/save/gif-3500000107.gif");
        assertEquals("图片已保存至：" + saved, toastAfterClick(viewer.findViewById(R.id.bottom_bar)));
        assertArrayEquals(Files.readAllBytes(new File(FILES, "anim.gif").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("图片已存在：" + saved, toastAfterClick(viewer.findViewById(R.id.bottom_bar)));
        viewer.findViewById(R.id.top_bar).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** J13 rules: a GIF that cannot be fetched is not saved while loading, nor without an SD card. */
    @Test
    public void gifSaveNeedsTheLoadedGifAndTheCard() throws Exception {
        Intent start = pictureTap(3);
        // The server stops after the tap but before the viewer loads, so the download never
        // completes.
        server.stop();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity viewer = Robolectric.buildActivity(GifViewerActivity.class, start).setup().get();
        View save = viewer.findViewById(R.id.bottom_bar);
        assertEquals("图片正在加载，请稍候", toastAfterClick(save));
        // With the card removed, the card message wins over the loading one, so the card is
        // checked first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("未检测到SD卡，无法保存", toastAfterClick(save));
    }

    /** J13 from a server that sends no length: a small GIF still saves and stays cached when the viewer closes. */
    @Test
    public void gifWithoutLengthSavesAndStaysCached() throws Exception {
        // This body is served unchanged by the local server, and the saved file must equal it.
        byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=");
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            // In the JDK server a length of 0 sends the body chunked, with no Content-Length,
            // which is the case under test.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(gif);
            ex.close();
        });
        chunked.start();
        String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/small.gif";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<GifViewerActivity> c = Robolectric.buildActivity(GifViewerActivity.class,
            new Intent().putExtra("imageUrl", url).putExtra("imageID", "7")).setup();
        waitUntil(() -> c.get().findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        File saved = new File(Environment.getExternalStorageDirectory(), "JianKang/save/gif-7.gif");
        assertEquals("图片已保存至：" + saved, toastAfterClick(c.get().findViewById(R.id.bottom_bar)));
        assertArrayEquals(gif, Files.readAllBytes(saved.toPath()));
        // Closing the viewer and stopping the server must leave the download in the external cache
        // under the name FileCache.hashName gives the URL.
        c.pause().stop().destroy();
        chunked.stop(0);
        assertTrue(new File(FileCache.getExternalCachePath(c.get()), FileCache.hashName(url)).isFile());
    }

    /** Registers the device, opens Home and taps the picture of row i; returns the intent the tap starts. */
    private static Intent pictureTap(int i) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.isFinishing() && AccountManager.getAccount(splash) != null);
        // Drops the splash's start of the tabs so the returned intent is the one from the picture
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ListView list = Robolectric.buildActivity(HomeActivity.class).setup().get().listView;
        // Waits for more than 20 rows, so rows 0 to 3 are surely present.
        waitUntil(() -> list.getCount() > 20);
        list.setSelection(i);
        // Waits for the selection's layout pass, after which child 0 is row i.
        waitUntil(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() == i);
        ImageView picture = list.getChildAt(0).findViewById(R.id.banner_image);
        // Clicks only once the placeholder has been replaced by the downloaded picture.
        waitUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_img_icon);
        picture.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static float matrix(ImageViewTouchBase image, int index) {
        // Matrix.getValues fills nine values of the 3×3 matrix, indexed by constants such as
        // MSCALE_X.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[index];
    }

    private static String toastAfterClick(View view) throws Exception {
        // Counts before clicking so an identical repeated message, like the second save, is still
        // seen as new.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
