/*
 * Tests the menu and the camera check screen under Robolectric. The first test opens the menu from
 * MainActivity's menu icon. It then checks that each web row starts CustomWebViewActivity with its
 * expected page and JavaScript enabled, that the red-dot and VIP rows start their screens, and
 * that the back icon finishes the menu. The second test checks the permissions requested on
 * creation. It also checks that the preview runs only after they are granted and is released on
 * pause.
 */
package com.cc.camera_detect.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.cc.camera_detect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachMenuRowOpensItsScreen() {
        MainActivity main = Launcher.start().get();
        main.findViewById(R.id.iv_menu).performClick();
        // Robolectric does not start activities by itself, so the started intent is taken from the
        // shadow and the menu is built from it.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        int[] webRows = {R.id.rl_user_subscribe, R.id.rl_guide, R.id.rl_privacy, R.id.rl_customer_service};
        // Entries follow the order of webRows; the first two rows expect the same page.
        String[] urls = {"https://www.baidu.com/", "https://www.baidu.com/", "http://policy.example/policy.html",
                "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN"};
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // before the next click.
        for (int i = 0; i < webRows.length; i++) {
            menu.findViewById(webRows[i]).performClick();
            CustomWebViewActivity page = Robolectric.buildActivity(CustomWebViewActivity.class,
                    shadowOf(menu).getNextStartedActivity()).setup().get();
            WebView webView = page.findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
        menu.findViewById(R.id.rl_red_detect).performClick();
        assertEquals(CameraDetectionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.rl_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Checked before the back click, so the assertion after it shows that the back icon is
        // what finishes the menu.
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.iv_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cameraCheckAsksForPermissionsAndPreviewsOnlyWithThem() {
        ActivityController<CameraDetectionActivity> controller = Robolectric.buildActivity(CameraDetectionActivity.class).setup();
        CameraDetectionActivity activity = controller.get();
        // The requested permissions must match this list in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        SurfaceView surfaceView = activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // The fake holder does not fire callbacks itself, so surfaceCreated is sent by hand to
        // every registered callback.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // With the surface present but no grant, openCamera's permission check keeps the camera
        // closed.
        assertNull(activity.camera);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // After the grant, the pause and resume cycle runs onResume. Its open now passes every
        // check, because the surface set above is still held.
        controller.pause().resume();
        // Kept in a local variable because pause nulls the field while the test still needs to
        // inspect the released camera.
        Camera camera = activity.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());
        controller.pause();
        // onPause both releases the camera and clears the field.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.camera);
    }
}
