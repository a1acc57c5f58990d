/*
 * Robolectric tests that drive the course centre through clicks, against a TestServer started
 * before each test that answers its requests. open starts CourseCenterActivity with a subject
 * extra and waits until the loading layout is gone and no dialog is showing. Replies arrive off
 * the main thread, so waitFor polls a condition, and looper idles run what the replies post.
 * Helpers reach the pager, each page's course list, the tab views and the latest popup. The tests
 * cover the subject grid, the version, grade and half-year filters, the side menu, package
 * subjects, the cart, the service dialog and the course tab of MainActivity.
 */
package com.valrira.primaryallsubstudy.fragment;

import static com.valrira.primaryallsubstudy.TestServer.tapItem;
import static com.valrira.primaryallsubstudy.TestServer.texts;
import static com.valrira.primaryallsubstudy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.TestServer;
import com.valrira.primaryallsubstudy.activity.CourseCenterActivity;
import com.valrira.primaryallsubstudy.activity.MainActivity;
import com.valrira.primaryallsubstudy.activity.PackageDetailActivity;
import com.valrira.primaryallsubstudy.activity.ShoppingCartActivity;
import com.valrira.primaryallsubstudy.net.RetrofitClient;
import com.valrira.primaryallsubstudy.net.TokenStore;
import com.valrira.primaryallsubstudy.view.CounterFab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The course centre as a user meets it, against the course stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseCentreTest {
    /**
     * Replaced by every open call; several tests open more than one subject.
     */
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private void open(int subject) throws Exception {
        // The subject number goes in as the int extra subject, which decides tabs, title and
        // filters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCenterActivity.class).putExtra("subject", subject);
        activity = Robolectric.buildActivity(CourseCenterActivity.class, intent).setup().get();
        waitLoaded();
    }

    private void waitLoaded() throws Exception {
        // Loading counts as done only when the loading layout is gone and the latest dialog, if
        // any, is hidden; the idle then runs the binds posted by that load.
        waitFor(() -> view(R.id.layout_loading).getVisibility() == View.GONE
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private ViewPager pager() {
        // Null when the shown layout has no pager, as for the package subject.
        return (ViewPager) view(R.id.vp_course);
    }

    /**
     * The course list of page i, once it is shown.
     */
    private RecyclerView page(int i) throws Exception {
        // Relies on getItem handing back the fragment the pager attached, since the wait is on
        // that fragment's view.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager().getAdapter()).getItem(i);
        waitFor(() -> page.getView() != null);
        // Only valid once the page is created; waitFor blocks until its view exists.
        return page.getView().findViewById(R.id.recyclerView_course);
    }

    private ViewGroup tabs() {
        // The tab views are the children of the strip's first child.
        return (ViewGroup) ((ViewGroup) view(R.id.tl_course)).getChildAt(0);
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private RecyclerView grid(PopupWindow popup, int id) {
        // The idle lets the popup's list lay out its holders before callers index into it.
        RecyclerView grid = popup.getContentView().findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void openingASubjectShowsATabForEachModuleWithCourses() throws Exception {
        open(4);
        // Subject 4 has two modules with courses, so two tabs and pages; their lists hold 6 and 2
        // courses.
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("同步课", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("专题课", ((TextView) tabs().getChildAt(1)).getText().toString());
        assertEquals(6, page(0).getAdapter().getItemCount());
        tabs().getChildAt(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(2, page(1).getAdapter().getItemCount());

        open(9);
        // A page whose view is made again, after the pager left it, still lists its courses.
        int courses = page(0).getAdapter().getItemCount();
        // Page 2 lies beyond the pager's default offscreen limit of one, so page 0's view is
        // destroyed, then made again on the way back.
        pager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager().setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(courses, page(0).getAdapter().getItemCount());
        assertEquals("小学数学", ((TextView) view(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.itv_back).getVisibility());
        // For subject 9 the back button shows and the filter bar stays hidden.
        assertEquals(View.GONE, view(R.id.ll_filter).getVisibility());
        view(R.id.itv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subjectGridSwitchesTheSubject() throws Exception {
        open(9);
        view(R.id.ll_topbar_middle).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // The 500 ms idle lets the arrow rotation and the window dimming finish before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(180f, view(R.id.iv_arrow).getRotation(), 0.01);
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.01);

        // The first subject in the grid closes the popup, retitles the page and loads that
        // subject's courses.
        tapItem(grid(popup, R.id.recyclerView_popwindown_chooseTime).getChildAt(0));
        assertFalse(popup.isShowing());
        assertEquals("语文", ((TextView) view(R.id.tv_title)).getText().toString());
        waitLoaded();
        assertTrue(texts(page(0)).contains("拼音"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the popup is gone, the arrow turns back and the window is fully opaque again.
        assertEquals(0f, view(R.id.iv_arrow).getRotation(), 0.01);
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.01);
    }

    @Test
    public void versionGradeAndHalfYearFilterTheCourses() throws Exception {
        open(5);
        view(R.id.tv_grade).performClick();
        // Opening the grade filter before any version only shows a toast asking for a version
        // first.
        assertEquals("请先选择具体版本！", ShadowToast.getTextOfLatestToast());

        view(R.id.tv_version).performClick();
        PopupWindow versions = latestPopup();
        RecyclerView versionGrid = grid(versions, R.id.recyclerView_courseversion);
        assertEquals(6, versionGrid.getAdapter().getItemCount());
        versions.getContentView().findViewById(R.id.tv_show_more).performClick();
        // The version grid shows 6 entries until the show-more link expands it to all 8.
        assertEquals(8, versionGrid.getAdapter().getItemCount());

        // The first version pick leads to the grade popup, filled from that version's grades.
        pick(versionGrid, 1);
        // The chosen version's name appears with a down-arrow suffix.
        assertEquals("人教版▼", ((TextView) view(R.id.tv_version)).getText().toString());
        assertFalse(versions.isShowing());
        PopupWindow grades = latestPopup();
        assertTrue(grades.isShowing());
        RecyclerView gradeGrid = grid(grades, R.id.rv_grade_select);
        RecyclerView halfGrid = grid(grades, R.id.rv_up_down_select);
        // The grade grid lists the two grades that version has; after a grade pick, the half-year
        // grid fills with 3 entries.
        assertEquals(2, gradeGrid.getAdapter().getItemCount());
        pick(gradeGrid, 1);
        assertEquals("六年级▼", ((TextView) view(R.id.tv_grade)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, halfGrid.getAdapter().getItemCount());

        // A half-year pick reloads, the server filtering by version 1 and 六年级上册.
        pick(halfGrid, 1);
        waitLoaded();
        assertEquals("物质的变化\n", titles(page(0)));

        // Later version picks reload at once, for the subject that is open.
        view(R.id.tv_version).performClick();
        // The same grid object is picked from again, so the version popup is reused rather than
        // rebuilt.
        pick(versionGrid, 3);
        waitLoaded();
        assertEquals("物质的变化\n", titles(page(0)));
        view(R.id.tv_version).performClick();
        pick(versionGrid, 5);
        waitLoaded();
        assertEquals("空气与氧气\n", titles(page(0)));

        // No course for version 5 in 六年级下册: the blank layout.
        view(R.id.tv_grade).performClick();
        pick(halfGrid, 2);
        waitLoaded();
        // An empty result shows the blank layout instead of a course list.
        assertEquals(View.VISIBLE, view(R.id.layout_blank).getVisibility());

        // No version, all grades, 上册: the app filters the courses by their grade tokens.
        view(R.id.tv_version).performClick();
        // Position 0 in the version grid means no version, and position 0 in the grade grid means
        // all grades.
        pick(versionGrid, 0);
        waitLoaded();
        view(R.id.tv_grade).performClick();
        pick(gradeGrid, 0);
        pick(halfGrid, 1);
        waitLoaded();
        assertEquals(View.GONE, view(R.id.layout_blank).getVisibility());
        // With no version, all courses of the chosen half year stay, in server order.
        assertEquals("物质的变化\n空气与氧气\n生活中的酸和碱\n", titles(page(0)));

        // Another subject from the grid shows all its courses again.
        view(R.id.ll_topbar_middle).performClick();
        tapItem(grid(latestPopup(), R.id.recyclerView_popwindown_chooseTime).getChildAt(1));
        waitLoaded();
        // The second subject in the grid has three modules, so the pager shows three pages.
        assertEquals(3, pager().getAdapter().getCount());
    }

    private void pick(RecyclerView grid, int position) {
        // Idles first so holders exist after the popup opened or its data changed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String titles(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder titles = new StringBuilder();
        // Reads only the laid-out children, so every course must fit on the tall screen the
        // qualifiers set.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void sideMenuLoadsSubjectsTwoAndSeven() throws Exception {
        open(9);
        view(R.id.rl_topbar_right).performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        // Opening the side menu shows the translucent mask behind it.
        assertEquals(0x79f3f3f3, ((ColorDrawable) view(R.id.mask).getBackground()).getColor());
        ListView entries = menu.getContentView().findViewById(R.id.listview_subject);
        String[] names = activity.getResources().getStringArray(R.array.gradeFilter);

        // Entry 1 copies its name from the gradeFilter array into the top bar and shows the filter
        // bar.
        entries.performItemClick(null, 1, 1);
        assertEquals(names[1], ((TextView) view(R.id.tv_topbar_change_sub)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.ll_filter).getVisibility());
        waitLoaded();
        assertTrue(titles(page(0)).contains("巧算速算"));
        // Its own filter: no version, 一年级, 上册 keeps that grade's course alone.
        view(R.id.tv_version).performClick();
        // The grade popup follows the version pick, so latestPopup after it returns the grade
        // popup.
        pick(grid(latestPopup(), R.id.recyclerView_courseversion), 0);
        PopupWindow grades = latestPopup();
        pick(grid(grades, R.id.rv_grade_select), 1);
        pick(grid(grades, R.id.rv_up_down_select), 1);
        waitLoaded();
        assertEquals("数一数\n", titles(page(0)));

        view(R.id.rl_topbar_right).performClick();
        entries.performItemClick(null, 2, 2);
        // Entry 2 has no filter bar, and entry 0 hides it again as well.
        assertEquals(View.GONE, view(R.id.ll_filter).getVisibility());
        waitLoaded();
        assertTrue(titles(page(0)).contains("小升初数学专题"));

        view(R.id.rl_topbar_right).performClick();
        entries.performItemClick(null, 0, 0);
        assertEquals(View.GONE, view(R.id.ll_filter).getVisibility());
        waitLoaded();
        assertTrue(titles(page(0)).contains("巧算速算"));
    }

    @Test
    public void packageSubjectListsThePackagesInPlaceOfThePager() throws Exception {
        open(8);
        // Subject 8 lists packages, so no pager is in the layout at first.
        assertNull(pager());
        RecyclerView packages = (RecyclerView) view(R.id.rv_package);
        waitFor(() -> packages.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, packages.getAdapter().getItemCount());
        packages.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first package opens PackageDetailActivity with its id under the key sid.
        assertEquals("8001", intent.getStringExtra("sid"));

        view(R.id.ll_topbar_middle).performClick();
        tapItem(grid(latestPopup(), R.id.recyclerView_popwindown_chooseTime).getChildAt(2));
        waitLoaded();
        // Switching to a course subject adds the pager to the container and hides the package
        // list.
        assertSame(view(R.id.ll_container), pager().getParent());
        assertFalse(packages.isShown());
        assertTrue(titles(page(0)).contains("字母"));
    }

    @Test
    public void cartCountsAddsAndRemovesCourses() throws Exception {
        // Cart calls need a token; the finally block clears it so later tests start without one.
        TokenStore.getTokenStore().getRefreshTokenData().setToken("demo-token");
        try {
            // The starting cart count is read from the server synchronously, before the screen
            // opens.
            int count = RetrofitClient.getAPIService().getNumShopCar().execute().body().getData().getCount();
            open(9);
            CounterFab fab = activity.findViewById(R.id.fab_shopcar);
            waitFor(() -> fab.getText().toString().equals(String.valueOf(count)));
            RecyclerView list = page(0);
            shadowOf(Looper.getMainLooper()).idle();
            // Position 3 of the first page is a course that can be added, so its label starts on
            // add.
            TextView cart = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_add_shoppingcar);

            cart.performClick();
            assertTrue(cart.getText().toString().endsWith("移除购物车"));
            // The label flips at once, while the badge keeps the old count until the server
            // answers.
            assertEquals(String.valueOf(count), fab.getText().toString());
            waitFor(() -> fab.getText().toString().equals(String.valueOf(count + 1)));
            assertEquals(count + 1, RetrofitClient.getAPIService().getNumShopCar().execute().body().getData().getCount());

            cart.performClick();
            assertTrue(cart.getText().toString().endsWith("添加购物车"));
            // Removal sets the badge back at once; the loop below waits for the server's count to
            // drop again.
            assertEquals(String.valueOf(count), fab.getText().toString());
            waitFor(() -> RetrofitClient.getAPIService().getNumShopCar().execute().body().getData().getCount() == count);

            // The button slides off while the list scrolls and comes back once it stopped.
            float hidden = activity.getResources().getDisplayMetrics().widthPixels - fab.getLeft();
            list.smoothScrollBy(0, 300);
            waitFor(() -> fab.getTranslationX() == hidden);
            waitFor(() -> fab.getTranslationX() == 0);

            fab.performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Only the low 16 bits are compared, since the support library packs a fragment index
            // into the upper bits when a fragment starts the request.
            assertEquals(1201, started.requestCode & 0xffff);
            Intent intent = started.intent;
            assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(count, intent.getIntExtra("shopping_num", -1));
        } finally {
            TokenStore.getTokenStore().getRefreshTokenData().setToken("");
        }
    }

    @Test
    public void serviceDialogCopiesThisPagesNumber() throws Exception {
        open(9);
        view(R.id.iv_servise).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the dialog copies the service id to the clipboard and says so in its text.
        assertEquals("微信号：12345678900 已复制", ((TextView) dialog.findViewById(R.id.tv_wechat_id)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678900", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.ll_jump_qq).performClick();
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        // Without that app installed, the jump shows a toast and closes the dialog.
        assertFalse(dialog.isShowing());
        view(R.id.iv_servise).performClick();
        // A second tap shows the same dialog instance again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainActivityCoursesTabShowsAndReloadsOnEachVisit() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's home list must fill before its load-more entry can open the course tab.
        waitFor(() -> ((RecyclerView) view(R.id.rv_excellent_course)).getAdapter().getItemCount() > 0);
        view(R.id.rl_loadmore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.vp_course).isShown());
        assertFalse(view(R.id.rv_excellent_course).isShown());
        // Inside MainActivity the course page has no back button.
        assertEquals(View.GONE, view(R.id.itv_back).getVisibility());
        waitLoaded();
        assertEquals(3, pager().getAdapter().getCount());

        view(R.id.tv_tab_home).performClick();
        // Each switch between tabs shows a loading dialog; coming back to courses loads again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        view(R.id.tv_tab_course).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitLoaded();
        assertTrue(view(R.id.vp_course).isShown());
    }
}
