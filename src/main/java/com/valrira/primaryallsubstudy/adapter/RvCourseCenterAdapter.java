/*
 * Feeds a RecyclerView a single list that shows package rows first and course rows after them. Two
 * internal lists back the adapter: positions below packages.size() map to packages, and the
 * remaining positions map to courses with the package count subtracted. View type 1 inflates a
 * package row and type 2 a course row. Each holder receives the current bean on every bind, and
 * its click handlers read that bean. The course handlers toggle the cart through
 * OnCartActionListener or open the course video screen; the package handler opens the package
 * detail screen.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.activity.PackageDetailActivity;
import com.valrira.primaryallsubstudy.activity.VideoDetailActivity;
import com.valrira.primaryallsubstudy.bean.CourseBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.PagckageBeanPalcelable;
import com.valrira.primaryallsubstudy.utils.ImageLoader;
import com.valrira.primaryallsubstudy.utils.TextViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**课程中心RecyclerView适配器
 */

public class RvCourseCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string and color lookups, analytics events and starting activities from the click
     * handlers.
     */
    private Context context;

    /**
     * Private copies, filled by the constructor and refilled by updateData. Clearing them never
     * touches the caller's lists.
     */
    private List<CourseBeanPalcelable> courses;
    private List<PagckageBeanPalcelable> packages;

    /**
     * Receives cart add and remove requests from the course rows. It is called without a null
     * check, so it must be set for cart clicks to work.
     */
    private OnCartActionListener listener;

    /**
     * With courses null, both lists stay empty even if packages were given. With mid equal to -1,
     * all packages and all courses are kept. With any other mid, packages are dropped and only
     * courses whose mid parses to that value are kept. For example, mid 3 keeps a course with mid
     * "3" and skips one with "4".
     */
    public RvCourseCenterAdapter(Context context, List<CourseBeanPalcelable> courses, List<PagckageBeanPalcelable> packages, int mid, OnCartActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.courses = new ArrayList<>();
        this.packages = new ArrayList<>();
        if (courses != null) {
            if (mid == -1) {// -1  表示全部
                if (packages != null) {
                    this.packages.addAll(packages);
                }
                this.courses.addAll(courses);
            } else {
                for (CourseBeanPalcelable course : courses) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric mid,
                    // so every course's mid must be a decimal integer string.
                    if (Integer.parseInt(course.getMid()) == mid) {
                        this.courses.add(course);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Packages fill the first positions. For example, with 2 packages and 3 courses, positions
        // 0 and 1 are type 1 and positions 2 to 4 are type 2.
        return position < packages.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return courses.size() + packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 2 gets a package holder. This matches getItemViewType, which only
        // returns 1 or 2.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_course_center, parent, false);
            holder = new CourseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_package, parent, false);
            holder = new PackageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 2) {
            CourseViewHolder viewHolder =(CourseViewHolder) holder;
            // Removes the package offset. In the 2-package example, position 4 reads
            // courses.get(2).
            CourseBeanPalcelable course = courses.get(position-packages.size());
            ImageLoader.getInstance().loadImage(course.getPic_url(), viewHolder.ivPic);
            // The serialized marker shows only while the released video count is below the total.
            // Both values must parse as integers, or this throws.
            if (Integer.parseInt(course.getVideos()) < Integer.parseInt(course.getTotal_videos())) {
                viewHolder.tvSerialized.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSerialized.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(course.getTitle());
            // A null description shows as empty text. Without this, a recycled row could keep the
            // previous course's description.
            viewHolder.tvDesc.setText(course.getDesc() != null ? course.getDesc() : "");
            viewHolder.tvVideo.setText("视频：" + course.getTotal_videos() + "集");
            viewHolder.tvExerc.setText("习题：" + course.getQ_num() + "题");
            viewHolder.tvBuyCount.setText(course.getBuyers() + "人购买");
            viewHolder.tvPrice.setText(course.getPrice());
            viewHolder.tvCjbOldPrice.setText(course.getYprice());
            // Sizes the line view to the measured width of the old price text plus 2 pixels. It
            // must run after the old price text is set, so the width matches the current text.
            viewHolder.tvCjbOldPriceLine.setWidth(TextViewUtils.getTextWidth(viewHolder.tvCjbOldPrice) + 2);
            // Every branch sets both the text and the color, because a recycled holder keeps
            // whatever the previous course left.
            if (course.getHave_buy() == 1) {// 表示已经购买
                viewHolder.tvAddShoppingcar.setText(context.getString(R.string.icon_right) + " " + "已购买");
                viewHolder.tvAddShoppingcar.setTextColor(ContextCompat.getColor(context, R.color.font_blue));
            } else {
                if (course.getIn_cart() == 1) {
                    viewHolder.tvAddShoppingcar.setText(context.getString(R.string.icon_remove) + " " + "移除购物车");
                } else {
                    viewHolder.tvAddShoppingcar.setText(context.getString(R.string.icon_add) + " " + "添加购物车");
                }
                viewHolder.tvAddShoppingcar.setTextColor(ContextCompat.getColor(context, R.color.font_orange));
            }
            // Runs on every bind so the click handlers, which were created once in the
            // constructor, act on the course now shown.
            viewHolder.setBean(course);
        } else {
            PackageViewHolder viewHolder = (PackageViewHolder)holder;
            // Package positions need no offset, because packages occupy indices 0 to
            // packages.size() - 1.
            PagckageBeanPalcelable bean = packages.get(position);
            viewHolder.tvTitle.setText(bean.getTitle());
            ImageLoader.getInstance().loadImage(bean.getImg(), viewHolder.ivPackagePic);
            viewHolder.tvCourseNum.setText(bean.getCourse_num() + "个");
            viewHolder.tvVideoNum.setText(bean.getVideo_num() + "集");
            viewHolder.tvExerciseNum.setText(bean.getQuestion_num() + "题");
            viewHolder.tvExpireTime.setText(bean.getExpiry_date());
            viewHolder.tvFavorableSuperCoinPrice.setText(bean.getPrice());
            // The strike price is passed through String.valueOf, and the same line-width rule as
            // the course row follows.
            viewHolder.tvSuperCoinPrice.setText(String.valueOf(bean.getYprice()));
            viewHolder.tvSuperCoinPriceLine.setWidth(TextViewUtils.getTextWidth(viewHolder.tvSuperCoinPrice)+2);
            // The buyer count is formatted into the package_buyer string resource, which must
            // contain a matching format specifier.
            viewHolder.tvPackageBuyerNum.setText(String.format(context.getString(R.string.package_buyer), bean.getBuyer_num()));
            viewHolder.setBean(bean);
        }
    }

    /**
     * Replaces both lists and redraws everything. Packages are kept only when courses is non-null
     * and non-empty; otherwise both lists end up empty. Unlike the constructor, no mid filter is
     * applied here.
     */
    public void updateData(List<CourseBeanPalcelable> courses, List<PagckageBeanPalcelable> packages) {
        this.courses.clear();
        this.packages.clear();
        if (courses != null && courses.size() != 0) {
            this.courses.addAll(courses);
            if (packages != null && packages.size() != 0) {
                this.packages.addAll(packages);
            }
        }
        // notifyDataSetChanged redraws the whole list, because positions can shift between the
        // package and course ranges.
        notifyDataSetChanged();
    }
    
    /**
     * Inner class, not static: the handlers use the adapter's context and listener.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_serialized)
        TextView tvSerialized;
        @BindView(R.id.tv_video)
        TextView tvVideo;
        @BindView(R.id.tv_exerc)
        TextView tvExerc;
        @BindView(R.id.tv_buy_count)
        TextView tvBuyCount;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_cjb_old_price)
        TextView tvCjbOldPrice;
        @BindView(R.id.tv_add_shoppingcar)
        TextView tvAddShoppingcar;
        /**
         * The course shown in this row, set by setBean on each bind. The click handlers read it
         * when clicked, not when they were created.
         */
        CourseBeanPalcelable bean;
        @BindView(R.id.tv_cjb_old_price_line)
        TextView tvCjbOldPriceLine;

        CourseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are attached once per holder and stay valid across rebinds, because they
            // read bean at click time.
            initListeners();
        }

        private void initListeners() {
            tvAddShoppingcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Purchased courses ignore cart clicks. Otherwise the click flips in_cart on
                    // the bean itself, so the next bind of this course shows the new state. The
                    // text changes but the color stays orange.
                    if (bean.getHave_buy() != 1) {
                        if (bean.getIn_cart() == 1) {
                            MobclickAgent.onEvent(context, "coursecenter_addcart");
                            // The row image is passed along with the bean when the listener is
                            // told about the change.
                            listener.removeFromCart(bean, ivPic);
                            tvAddShoppingcar.setText(context.getString(R.string.icon_add) + " " + "添加购物车");
                            bean.setIn_cart(0);
                        } else {
                            listener.addToCart(bean, ivPic);
                            tvAddShoppingcar.setText(context.getString(R.string.icon_remove) + " " + "移除购物车");
                            bean.setIn_cart(1);
                        }
                    }
                }
            });
            // A tap anywhere on the row opens the video detail screen for the bound course.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "coursecenter_itemmid");
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    // The course id and subject id travel as the "cid" and "subject_id" extras.
                    intent.putExtra("cid", bean.getCid());
                    intent.putExtra("subject_id", bean.getSid());
                    context.startActivity(intent);
                }
            });
        }

        private void setBean(CourseBeanPalcelable bean) {
            this.bean = bean;
        }
    }

    /**
     * Package row holder. Its click opens the detail screen for whichever package was bound last.
     */
    class PackageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_package_pic)
        ImageView ivPackagePic;
        @BindView(R.id.tv_package_buyer_num)
        TextView tvPackageBuyerNum;

        @BindView(R.id.tv_course)
        TextView tvCourse;
        @BindView(R.id.tv_course_num)
        TextView tvCourseNum;
        @BindView(R.id.tv_video)
        TextView tvVideo;
        @BindView(R.id.tv_video_num)
        TextView tvVideoNum;
        @BindView(R.id.tv_exercise)
        TextView tvExercise;
        @BindView(R.id.tv_exercise_num)
        TextView tvExerciseNum;
        //携带数据
        PagckageBeanPalcelable bean;
        //超币价格

        @BindView(R.id.tv_favorable_super_coin_price)
        TextView tvFavorableSuperCoinPrice;
        //对应划线价格
        @BindView(R.id.tv_super_coin_price)
        TextView tvSuperCoinPrice;

        @BindView(R.id.tv_super_coin_price_line)
        TextView tvSuperCoinPriceLine;
        @BindView(R.id.tv_expire_time)
        TextView tvExpireTime;

        @BindView(R.id.ll_package)
        LinearLayout llPackage;

        PackageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once in the constructor. It reads bean at click time, so it follows
            // rebinding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package id is sent under the key "sid" in a Bundle.
                    String packageId = bean.getId();
                    Intent intent = new Intent(context, PackageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sid", packageId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        private void setBean(PagckageBeanPalcelable bean) {
            this.bean = bean;
        }
    }

    /**
     * Implemented by the screen that owns the adapter. The adapter calls addToCart or
     * removeFromCart and updates the row's text and the bean's in_cart flag itself.
     */
    public interface OnCartActionListener {
        void addToCart(CourseBeanPalcelable bean, ImageView view);

        void removeFromCart(CourseBeanPalcelable bean, ImageView view);
    }
}
