/*
 * Drives MainActivity's home page through Robolectric against the course server's data. Each test
 * starts from a fully loaded page, acts as a user would with clicks, taps and drags, and checks
 * the lists, toasts, dialogs and started activities that follow. Started activities are read from
 * the shadow's queue one per call, and the courses.api.url property is restored after the one test
 * that changes it.
 */
package com.valrira.primaryallsubstudy.activity;

import static com.valrira.primaryallsubstudy.TestServer.tapItem;
import static com.valrira.primaryallsubstudy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.TestServer;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home page as a user meets it in MainActivity, against the course stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Replaced in loadErrorShowsItsMessageAndClosesTheDialog by an activity built against an
     * unreachable URL.
     */
    private MainActivity activity;

    @Before
    public void startHome() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the excellent-course list has rows and no dialog is showing, so every test
        // starts after the first load has filled the page.
        waitFor(() -> list(R.id.rv_excellent_course).getAdapter().getItemCount() > 0 && !dialogShowing());
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private Intent started() {
        // Pops the next queued start, or returns null when none is left, so each call must match
        // one expected start, and a null result shows that nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network; any other value gives a connected network of
        // that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void homeLoadsBannerCoursesAndRefreshes() throws Exception {
        ConvenientBanner banner = activity.findViewById(R.id.banner);
        // The banner's first child is its ViewPager and its second is the page indicator, which
        // shows only when there are several pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        // These counts and texts come from the course data file that the server reads.
        assertEquals(3, list(R.id.rv_free_course).getAdapter().getItemCount());
        assertEquals(2, list(R.id.rv_special_price).getAdapter().getItemCount());
        String texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("小数的意义") && texts.contains("20以内的加法") && texts.contains("1280人购买"));
        // Several ads loop: the banner turns from the last page back to the first.
        pager.setCurrentItem(2, false);
        // The banner turns on its own timer, so the test waits for any move away from page 2.
        waitFor(() -> pager.getCurrentItem() != 2);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // Pulling the page down asks for a refresh; the header hides when the reply came.
        pullToRefresh();
    }

    /**
     * A drag of 350 px down from y 50 within 100 ms; the header must be visible straight after the
     * up, and gone again once the refresh reply has arrived.
     */
    private void pullToRefresh() throws Exception {
        View refresh = activity.findViewById(R.id.crl_refresh);
        View header = activity.findViewById(R.id.crl_refresh_header);
        long time = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor(() -> header.getVisibility() == View.GONE);
    }

    @Test
    public void loadErrorShowsItsMessageAndClosesTheDialog() throws Exception {
        // Port 1 on the local host, where the request fails; the finally block restores the server
        // URL for later tests.
        System.setProperty("courses.api.url", "http://127.0.0.1:1/");
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowToast.getLatestToast() != null && !dialogShowing());
            // The toast's text includes the host, so the error message carries the failing
            // address.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
            // No home loaded yet: the free-course icon has no chapter to open.
            activity.findViewById(R.id.iv_free_course).performClick();
            assertEquals(null, started());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void categoryPickerReloadsThatCategory() throws Exception {
        // The right end of the top bar opens the subject popup and tints the mask behind it;
        // picking a subject closes the popup and sets the mask colour to 0, which is fully
        // transparent.
        activity.findViewById(R.id.rl_topbar_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0x79f3f3f3, ((ColorDrawable) activity.findViewById(R.id.mask).getBackground()).getColor());
        ListView subjects = popup.getContentView().findViewById(R.id.listview_subject);
        String[] names = activity.getResources().getStringArray(R.array.subjectFilter);

        // Position 1 goes through the index-and-level call: category 454 has one ad, so no loop.
        subjects.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        assertEquals(0, ((ColorDrawable) activity.findViewById(R.id.mask).getBackground()).getColor());
        assertEquals(names[1], ((TextView) activity.findViewById(R.id.tv_topbar_change_sub)).getText().toString());
        // The reload for the picked subject ends with one free course and the indicator hidden.
        waitFor(() -> list(R.id.rv_free_course).getAdapter().getItemCount() == 1 && !dialogShowing());
        ConvenientBanner banner = activity.findViewById(R.id.banner);
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
        // A refresh, or coming back to the home tab, reloads the category that is picked.
        pullToRefresh();
        assertEquals(1, list(R.id.rv_free_course).getAdapter().getItemCount());
        // Leaving for the course tab and coming back reloads the home page, so the count is
        // checked again after the dialog closes.
        activity.findViewById(R.id.tv_tab_course).performClick();
        activity.findViewById(R.id.tv_tab_home).performClick();
        waitFor(() -> !dialogShowing());
        assertEquals(1, list(R.id.rv_free_course).getAdapter().getItemCount());

        // Position 3 goes through the default call again.
        activity.findViewById(R.id.rl_topbar_right).performClick();
        // The ListView from the first opening is clicked again, which works because the activity
        // shows the same popup each time.
        subjects.performItemClick(null, 3, 3);
        waitFor(() -> list(R.id.rv_free_course).getAdapter().getItemCount() == 3 && !dialogShowing());
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());

        // Category 456 has no ads: a toast, and the rest still loads.
        activity.findViewById(R.id.rl_topbar_right).performClick();
        subjects.performItemClick(null, 2, 2);
        waitFor(() -> list(R.id.rv_free_course).getAdapter().getItemCount() == 2 && !dialogShowing());
        assertEquals("出现异常，请重试！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Page 1 is shown without animation; idle lets the pager lay out before the shown page is
     * looked up.
     */
    @Test
    public void bannerCashbackAndSearchOpenTheirScreens() {
        ViewPager pager = (ViewPager) ((ConvenientBanner) activity.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The pager also keeps neighbouring pages as children, so the shown page is the child
        // whose left edge equals the current scroll.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        Intent intent = started();
        assertEquals(WebDisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.courses.example/ad/2", intent.getStringExtra("jump_url"));

        activity.findViewById(R.id.iv_cashback).performClick();
        assertEquals("https://activity.courses.example/shareRebates/#/", started().getStringExtra("jump_url"));
        activity.findViewById(R.id.rl_search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void freeCoursePlaysByNetwork() {
        // getChildAt counts the rows on screen, so index 1 is the second free course shown.
        RecyclerView frees = list(R.id.rv_free_course);
        setNetwork(-1);
        // Without a network the tap only shows a toast and starts nothing.
        tapItem(frees.getChildAt(1));
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        tapItem(frees.getChildAt(1));
        // On Wi-Fi the second free course plays straight away, carrying its ids, title and image
        // path as extras.
        Intent intent = started();
        assertEquals(VideoFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1101", intent.getStringExtra("pl_id"));
        assertEquals("3002", intent.getStringExtra("shareId"));
        assertEquals("拼音入门（免费试听）", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("picUrl").endsWith("/img/free2.png"));

        // Mobile data with the switch off: a dialog that leads to the settings.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        tapItem(frees.getChildAt(0));
        assertEquals(null, started());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_dialog_positive comes from the dialog_my layout; its listener here both starts the
        // settings screen and closes the dialog.
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // commit writes synchronously, so the next tap already reads the switch as on from the
        // same config file.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("CARD_NET_SWITCH", true).commit();
        tapItem(frees.getChildAt(0));
        // Now the first free course plays, and a toast follows.
        assertEquals("3001", started().getStringExtra("shareId"));
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseTapsOpenTheirDetails() {
        // The special-price row is tapped through the list's touch events, while the
        // excellent-course row below is clicked as a view.
        tapItem(list(R.id.rv_special_price).getChildAt(1));
        Intent intent = started();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4104", intent.getStringExtra("cid"));

        list(R.id.rv_excellent_course).getChildAt(2).performClick();
        intent = started();
        assertEquals("4101", intent.getStringExtra("cid"));
        assertEquals("4", intent.getStringExtra("subject_id"));

        // With the home data loaded, the free-course icon opens a different detail screen with its
        // own course id.
        activity.findViewById(R.id.iv_free_course).performClick();
        intent = started();
        assertEquals(SuperChineseVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9101", intent.getStringExtra("cid"));
    }

    @Test
    public void subjectTilesOpenTheCourseCentre() {
        // tiles[i] must open the course centre with subjects[i]; the default of -1 shows a missing
        // extra.
        int[] tiles = {R.id.ll_math, R.id.ll_chemistry, R.id.ll_chinese, R.id.ll_english, R.id.ll_physics, R.id.ll_package};
        int[] subjects = {9, 5, 1, 3, 4, 8};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent intent = started();
            assertEquals(CourseCenterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(subjects[i], intent.getIntExtra("subject", -1));
        }
    }

    @Test
    public void serviceDialogCopiesTheNumberAndOpensChats() {
        // Opening the service dialog copies the account shown in it to the clipboard.
        activity.findViewById(R.id.iv_servise).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("微信号：13800000000 已复制", ((TextView) dialog.findViewById(R.id.tv_wechat_id)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without a matching app installed, the ll_jump_qq row only shows a toast and closes the
        // dialog.
        dialog.findViewById(R.id.ll_jump_qq).performClick();
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.iv_servise).performClick();
        // The activity keeps one dialog and shows it again rather than building another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        PackageInfo tim = new PackageInfo();
        tim.packageName = "com.tencent.tim";
        // Once a package that the activity looks for is installed, the same row starts a chat
        // through a URI instead.
        shadowOf(activity.getPackageManager()).installPackage(tim);
        dialog.findViewById(R.id.ll_jump_qq).performClick();
        assertTrue(started().getData().toString().startsWith("mqqwpa://im/chat"));

        activity.findViewById(R.id.iv_servise).performClick();
        // The ll_jump_wechat row starts an explicit component of another app, and iv_close only
        // dismisses the dialog.
        dialog.findViewById(R.id.ll_jump_wechat).performClick();
        assertEquals("com.tencent.mm.ui.LauncherUI", started().getComponent().getClassName());
        activity.findViewById(R.id.iv_servise).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cashbackSlidesWhileScrollingAndBannerRestsWhileHidden() throws Exception {
        View cashback = activity.findViewById(R.id.iv_cashback);
        // The slide target puts the icon's centre on the screen's right edge: a 720 px screen with
        // the icon at left 600 and width 80 gives 720 − 640 = 80 px. The width is halved in int
        // arithmetic.
        float moved = ScreenUtils.getScreenWidth(activity) - (cashback.getLeft() + cashback.getWidth() / 2);
        // Scrolling the page slides the icon out; the second wait checks that it slides back to 0
        // once scrolling has stopped.
        activity.findViewById(R.id.nestedscrollview).scrollTo(0, 200);
        waitFor(() -> cashback.getTranslationX() == moved);
        waitFor(() -> cashback.getTranslationX() == 0);

        ConvenientBanner banner = activity.findViewById(R.id.banner);
        assertTrue(banner.isTurning());
        // The banner stops turning while the course tab is shown and starts again when the home
        // tab returns.
        activity.findViewById(R.id.tv_tab_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isTurning());
        activity.findViewById(R.id.tv_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.isTurning());
        assertNotNull(activity.findViewById(R.id.vp_course));
    }
}
