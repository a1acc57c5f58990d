/*
 * Robolectric tests that check what each list adapter shows. Each adapter is bound in a
 * RecyclerView that becomes the content of a started WebDisActivity. Gson turns JSON strings into
 * the beans the adapters take. show sets the layout manager and adapter, replaces the activity's
 * content and runs the main looper so layout happens. row and text then look up bound holders by
 * adapter position. The fixed screen qualifiers set the widths and density that the size checks
 * depend on, and leave room for every test row to be laid out.
 */
package com.valrira.primaryallsubstudy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.activity.PackageDetailActivity;
import com.valrira.primaryallsubstudy.activity.VideoDetailActivity;
import com.valrira.primaryallsubstudy.activity.WebDisActivity;
import com.valrira.primaryallsubstudy.bean.AdsData;
import com.valrira.primaryallsubstudy.bean.CashBackListBean;
import com.valrira.primaryallsubstudy.bean.CourseBean;
import com.valrira.primaryallsubstudy.bean.CourseBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.CreditsGiftBean;
import com.valrira.primaryallsubstudy.bean.PagckageBeanPalcelable;
import com.valrira.primaryallsubstudy.utils.DensityUtils;
import com.valrira.primaryallsubstudy.utils.TextViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter bound in a RecyclerView shown by a real activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AdaptersTest {
    /**
     * Image URL placed in every bean that has a picture field; no test checks what is loaded from
     * it.
     */
    private static final String IMG = "http://127.0.0.1:1/none.png";
    /**
     * A fresh activity per test; each call to show swaps its content view, so only the latest
     * RecyclerView is attached.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so a later setContentView is
        // measured and laid out once the looper idles.
        activity = Robolectric.buildActivity(WebDisActivity.class).setup().get();
    }

    /**
     * Without the idle, the layout pass queued by setContentView may not have run yet, and
     * findViewHolderForAdapterPosition would return null in every lookup that follows.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    private static View row(RecyclerView recyclerView, int position) {
        // Returns the holder's item view only for positions that are laid out; an off-screen
        // position gives a null holder and a NullPointerException here.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(RecyclerView recyclerView, int position, int id) {
        // The cast assumes the id names a TextView inside that row.
        return (TextView) row(recyclerView, position).findViewById(id);
    }

    @Test
    public void adsShowTitleContentAndShortEndTime() {
        // Gson's fromJson on a String parses leniently, so the single-quoted names and values in
        // these literals are accepted.
        List<AdsData.DataBean> ads = new Gson().fromJson("["
                + "{'title':'Spring sale','content':'Half price','end_time':'2024-05-01 12:30:45','img':'" + IMG + "'},"
                + "{'title':'Summer camp','content':'','end_time':'2024-06-02 08:00:00','img':'" + IMG + "'}]",
                new TypeToken<List<AdsData.DataBean>>() {}.getType());
        RvAdsAdapter adapter = new RvAdsAdapter(activity, ads);
        RecyclerView rv = show(adapter, new LinearLayoutManager(activity));

        assertEquals("Spring sale", text(rv, 0, R.id.tv_title).getText().toString());
        assertEquals("Half price", text(rv, 0, R.id.tv_desc).getText().toString());
        assertEquals(View.VISIBLE, text(rv, 0, R.id.tv_desc).getVisibility());
        // The expected date is the stored end time with its seconds dropped.
        assertEquals("2024-05-01 12:30", text(rv, 0, R.id.tv_date).getText().toString());
        assertEquals("Summer camp", text(rv, 1, R.id.tv_title).getText().toString());
        // An empty content string hides the description row instead of leaving a blank line.
        assertEquals(View.GONE, text(rv, 1, R.id.tv_desc).getVisibility());
        assertEquals("2024-06-02 08:00", text(rv, 1, R.id.tv_date).getText().toString());
        // The row that hid its description, reused for one with content, shows it again.
        RvAdsAdapter.ViewHolder holder = (RvAdsAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the holder that showed position 1 mimics recycling; it passes
        // only if the adapter sets VISIBLE itself and does not merely hide.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.tvDesc.getVisibility());
    }

    @Test
    public void cashBackIconColoursAndStateFollowTypeAndStatus() {
        // Four rows with types 0, 1, 2 and 9 and statuses 0 to 3, so each icon, colour and state
        // branch is hit once.
        List<CashBackListBean.ListBean> list = new Gson().fromJson("["
                + "{'type':'0','desc':'Invite','create_time':'2024-01-01','money':'+5','status':0},"
                + "{'type':'1','desc':'Success','create_time':'2024-01-02','money':'+6','status':1},"
                + "{'type':'2','desc':'Success2','create_time':'2024-01-03','money':'+7','status':2},"
                + "{'type':'9','desc':'Order','create_time':'2024-01-04','money':'-8','status':3}]",
                new TypeToken<List<CashBackListBean.ListBean>>() {}.getType());
        RecyclerView rv = show(new RvCashBackListAdapter(activity, list), new LinearLayoutManager(activity));

        // Expectations indexed by row: types 1 and 2 share the success icon, and type 9 gets the
        // order icon.
        int[] icons = {R.drawable.list_icon_invite, R.drawable.list_icon_success, R.drawable.list_icon_success, R.drawable.list_icon_order};
        int dark = Color.parseColor("#222222");
        int red = Color.parseColor("#FF4E4E");
        int[] typeColours = {dark, red, dark, dark};
        // Only type 1 colours its type text red, but the amount is red for types 1 and 2.
        int[] amountColours = {dark, red, red, dark};
        // Status 0 shows an empty state text; statuses 1 to 3 each have their own label.
        String[] states = {"", "已入账", "冻结中", "已退款"};
        for (int i = 0; i < 4; i++) {
            ImageView icon = (ImageView) row(rv, i).findViewById(R.id.iv_cash_type);
            assertEquals("icon " + i, icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("type colour " + i, typeColours[i], text(rv, i, R.id.tv_cash_type).getCurrentTextColor());
            assertEquals("amount colour " + i, amountColours[i], text(rv, i, R.id.tv_cash_balance).getCurrentTextColor());
            assertEquals("state " + i, states[i], text(rv, i, R.id.tv_cash_state).getText().toString());
        }
        int grey = activity.getResources().getColor(R.color.font_999999);
        // The state text is grey for status 1 and red for status 2, as the next line checks.
        assertEquals(grey, text(rv, 1, R.id.tv_cash_state).getCurrentTextColor());
        assertEquals(red, text(rv, 2, R.id.tv_cash_state).getCurrentTextColor());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void creditsStoreShowsGiftsAndGapsOnlyTheFirstRow() {
        List<CreditsGiftBean.ProductsBean> gifts = new Gson().fromJson("["
                + "{'image_small':'a.png','title':'Pen','price':'100','sell_number':'7'},"
                + "{'image_small':'b.png','title':'Book','price':'200','sell_number':'0'},"
                + "{'image_small':'c.png','title':'Bag','price':'300','sell_number':'12'}]",
                new TypeToken<List<CreditsGiftBean.ProductsBean>>() {}.getType());
        // Built without data; items go into getDataList after the adapter is attached, so
        // notifyDataSetChanged and a second idle are needed before the rows exist.
        RvCreditsStoreAdapter adapter = new RvCreditsStoreAdapter(activity);
        // Two spans, so positions 0 and 1 form the first grid row and position 2 starts the
        // second.
        RecyclerView rv = show(adapter, new GridLayoutManager(activity, 2));
        adapter.getDataList().addAll(gifts);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pen", text(rv, 0, R.id.tv_gift_name).getText().toString());
        assertEquals("100", text(rv, 0, R.id.tv_gift_credits).getText().toString());
        // The exchange count is shown with a fixed suffix, for example sell_number 7 gives the
        // first row's text.
        assertEquals("7次兑换", text(rv, 0, R.id.tv_exchange_record).getText().toString());
        assertEquals("Bag", text(rv, 2, R.id.tv_gift_name).getText().toString());
        assertEquals("12次兑换", text(rv, 2, R.id.tv_exchange_record).getText().toString());
        // The expected gap goes through the same DensityUtils conversion, so the check follows
        // whatever rounding it uses.
        int gap = DensityUtils.dp2px(activity, 15);
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) row(rv, 0).getLayoutParams()).topMargin);
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) row(rv, 1).getLayoutParams()).topMargin);
        // Position 2 is the first item of the second grid row and gets no top margin.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row(rv, 2).getLayoutParams()).topMargin);
    }

    @Test
    public void videoIndexSelectsTheClickedTitleAndReportsOnlyMoves() {
        // VideoIndexItem is an inner class, so its items are made through this adapter instance
        // and appended through getDataList.
        RecycleVideoIndexAdapter adapter = new RecycleVideoIndexAdapter(activity, new ArrayList<RecycleVideoIndexAdapter.VideoIndexItem>());
        for (String title : new String[] {"第1集", "第2集", "第3集"}) {
            RecycleVideoIndexAdapter.VideoIndexItem item = adapter.new VideoIndexItem();
            item.setTitle(title);
            adapter.getDataList().add(item);
        }
        // The title that plays now comes flagged.
        adapter.getDataList().get(0).setSelected(true);
        final List<RecyclerView.ViewHolder> selected = new ArrayList<>();
        // Records each holder the listener receives, so the list length counts selection reports.
        adapter.setOnItemSelectedListener(new RecycleVideoIndexAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecycleVideoIndexAdapter.ViewHolder holder) {
                selected.add(holder);
            }
        });
        RecyclerView rv = show(adapter, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextView first = text(rv, 0, R.id.tv_video_index);
        TextView second = text(rv, 1, R.id.tv_video_index);
        assertEquals("第1集", first.getText().toString());
        assertEquals("第2集", second.getText().toString());
        assertEquals("第3集", text(rv, 2, R.id.tv_video_index).getText().toString());
        assertTrue(first.isSelected());
        // Binding the item that comes flagged reports it once, before any tap.
        assertEquals(1, selected.size());

        first.performClick();
        // Tapping the title that is already selected keeps it selected and reports nothing.
        assertTrue(first.isSelected());
        second.performClick();
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        second.performClick();
        assertTrue(second.isSelected());
        // Of the three taps, only the one that moved the selection was reported.
        assertEquals(2, selected.size());
        RecycleVideoIndexAdapter.ViewHolder firstHolder = (RecycleVideoIndexAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        RecycleVideoIndexAdapter.ViewHolder secondHolder = (RecycleVideoIndexAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals(firstHolder, selected.get(0));
        assertEquals(secondHolder, selected.get(1));

        // Bound again, the title that came flagged leaves the tapped one selected.
        adapter.bindViewHolder(firstHolder, 0);
        // The flag still set on the first item does not win back the selection that moved to the
        // second title.
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        assertEquals(2, selected.size());

        // The selected view, reused for another title, selects that title when tapped.
        adapter.bindViewHolder(secondHolder, 2);
        // The reused view now shows the third title unselected; tapping it reports a third
        // selection.
        assertFalse(second.isSelected());
        second.performClick();
        assertTrue(second.isSelected());
        assertEquals(3, selected.size());
    }

    @Test
    public void saleCourseSizesTheCoverAndTheOldPriceLine() {
        // The old price is a string, so its trailing zeros appear as given.
        List<CourseBean> courses = new Gson().fromJson("["
                + "{'title':'Math','price':'99','yprice':'199.00','pic_url':'" + IMG + "'},"
                + "{'title':'Reading','price':'59','yprice':'89','pic_url':'" + IMG + "'}]",
                new TypeToken<List<CourseBean>>() {}.getType());
        RecyclerView rv = show(new RecycleSaleCourseAdapter(activity, courses),
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // At 720 px wide and 2 px per dp the cover width is (720 - 64) / 2 = 328, and its height
        // 328 / (342 / 230) ≈ 220.6, truncated to 220.
        int width = (activity.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(activity, 32)) / 2;
        float ratio = (float) DensityUtils.dp2px(activity, 171) / (float) DensityUtils.dp2px(activity, 115);
        View cover = row(rv, 0).findViewById(R.id.iv_course_pic);
        assertEquals(width, cover.getWidth());
        assertEquals((int) (width / ratio), cover.getHeight());
        assertEquals("Math", text(rv, 0, R.id.tv_course_name).getText().toString());
        assertEquals("99", text(rv, 0, R.id.tv_now_price).getText().toString());
        TextView oldPrice = text(rv, 0, R.id.tv_old_price);
        assertEquals("199.00", oldPrice.getText().toString());
        // The strike line over the old price is 2 px wider than that text's measured width.
        assertEquals(TextViewUtils.getTextWidth(oldPrice) + 2, text(rv, 0, R.id.tv_old_price_line).getWidth());
    }

    @Test
    public void courseCenterListsPackagesThenCoursesWithCartLabelsAndDetailScreens() {
        Gson gson = new Gson();
        // The first course is bought with 3 of 10 videos and has mid 2; the second is in the cart;
        // the third is plain; both of the last two have mid 1.
        List<CourseBeanPalcelable> courses = gson.fromJson("["
                + "{'mid':'2','cid':'11','sid':'101','title':'Bought','videos':'3','total_videos':'10','have_buy':1,'in_cart':0,'pic_url':'" + IMG + "'},"
                + "{'mid':'1','cid':'12','sid':'102','title':'InCart','videos':'10','total_videos':'10','have_buy':0,'in_cart':1,'pic_url':'" + IMG + "'},"
                + "{'mid':'1','cid':'13','sid':'103','title':'Plain','videos':'5','total_videos':'5','have_buy':0,'in_cart':0,'pic_url':'" + IMG + "'}]",
                new TypeToken<List<CourseBeanPalcelable>>() {}.getType());
        List<PagckageBeanPalcelable> packages = gson.fromJson(
                "[{'id':'7','title':'Pack','img':'" + IMG + "','price':'300','yprice':'500','buyer_num':'4'}]",
                new TypeToken<List<PagckageBeanPalcelable>>() {}.getType());
        final List<String> calls = new ArrayList<>();
        // Built with 1 as its fourth argument; the first bind lists only the two courses whose mid
        // is 1 and no package, as the count of 2 shows.
        RvCourseCenterAdapter adapter = new RvCourseCenterAdapter(activity, courses, packages, 1,
                new RvCourseCenterAdapter.OnCartActionListener() {
                    @Override
                    public void addToCart(CourseBeanPalcelable bean, ImageView view) {
                        calls.add("add " + bean.getCid());
                    }

                    @Override
                    public void removeFromCart(CourseBeanPalcelable bean, ImageView view) {
                        calls.add("remove " + bean.getCid());
                    }
                });
        RecyclerView rv = show(adapter, new LinearLayoutManager(activity));
        assertEquals(2, adapter.getItemCount());
        assertEquals("InCart", text(rv, 0, R.id.tv_title).getText().toString());
        assertEquals("Plain", text(rv, 1, R.id.tv_title).getText().toString());

        // updateData with the same lists puts the package first and all three courses after it,
        // four items in all.
        adapter.updateData(courses, packages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        // View type 1 marks a package row and type 2 a course row.
        assertEquals(1, rv.findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals("Pack", text(rv, 0, R.id.tv_title).getText().toString());
        assertEquals(2, rv.findViewHolderForAdapterPosition(1).getItemViewType());
        assertEquals("Bought", text(rv, 1, R.id.tv_title).getText().toString());
        // The serialized tag shows for the course with 3 of 10 videos and hides for the one with
        // 10 of 10.
        assertEquals(View.VISIBLE, text(rv, 1, R.id.tv_serialized).getVisibility());
        assertEquals(View.GONE, text(rv, 2, R.id.tv_serialized).getVisibility());

        // Each cart label is an icon string from resources, a space and fixed text; bought is
        // blue, the others orange.
        String bought = activity.getString(R.string.icon_right) + " 已购买";
        String remove = activity.getString(R.string.icon_remove) + " 移除购物车";
        String add = activity.getString(R.string.icon_add) + " 添加购物车";
        int blue = activity.getResources().getColor(R.color.font_blue);
        int orange = activity.getResources().getColor(R.color.font_orange);
        TextView boughtLabel = text(rv, 1, R.id.tv_add_shoppingcar);
        TextView inCartLabel = text(rv, 2, R.id.tv_add_shoppingcar);
        TextView plainLabel = text(rv, 3, R.id.tv_add_shoppingcar);
        assertEquals(bought, boughtLabel.getText().toString());
        assertEquals(blue, boughtLabel.getCurrentTextColor());
        assertEquals(remove, inCartLabel.getText().toString());
        assertEquals(orange, inCartLabel.getCurrentTextColor());
        assertEquals(add, plainLabel.getText().toString());
        assertEquals(orange, plainLabel.getCurrentTextColor());

        boughtLabel.performClick();
        inCartLabel.performClick();
        plainLabel.performClick();
        // The bought label fires no callback; the in-cart one asks for removal and the plain one
        // for adding, in tap order.
        assertEquals("[remove 12, add 13]", calls.toString());
        assertEquals(bought, boughtLabel.getText().toString());
        // The labels flip as soon as they are tapped, without waiting for the listener.
        assertEquals(add, inCartLabel.getText().toString());
        assertEquals(remove, plainLabel.getText().toString());

        // A course row opens VideoDetailActivity with its cid and with its sid passed as
        // subject_id.
        row(rv, 1).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("11", course.getStringExtra("cid"));
        assertEquals("101", course.getStringExtra("subject_id"));
        row(rv, 0).performClick();
        Intent pack = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), pack.getComponent().getClassName());
        // A package row opens PackageDetailActivity and passes the package id under the key sid.
        assertEquals("7", pack.getStringExtra("sid"));
    }

    @Test
    public void tasteCourseShowsOneItemPerCourseAndInsetsTheFirst() {
        // Beans with only an image; each course still yields its own item.
        List<CourseBean> courses = new Gson().fromJson(
                "[{'img':'" + IMG + "'},{'img':'" + IMG + "'},{'img':'" + IMG + "'}]",
                new TypeToken<List<CourseBean>>() {}.getType());
        RecyclerView rv = show(new RecycleTasteCourseAdapter(activity, courses),
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        assertEquals(3, rv.getChildCount());
        // Only the first item is inset 10 dp on the left; the rest sit flush.
        assertEquals(DensityUtils.dp2px(activity, 10), ((ViewGroup.MarginLayoutParams) row(rv, 0).getLayoutParams()).leftMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row(rv, 1).getLayoutParams()).leftMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row(rv, 2).getLayoutParams()).leftMargin);
    }
}
