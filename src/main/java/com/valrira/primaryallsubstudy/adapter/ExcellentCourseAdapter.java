/*
 * Shows a list of course beans as cards. Each row is inflated once and its views are stored in a
 * ViewHolder. Binding copies one bean's image, title, counts, prices and buyer count into those
 * views. Taps go through the base class's item listener.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.bean.MyExcellentCourseBean;

import java.util.List;

/**
 * The home page's hot courses: cover, title, videos and exercises, prices and buyers.
 */
public class ExcellentCourseAdapter extends BaseRecyclerAdapter<MyExcellentCourseBean, ExcellentCourseAdapter.ViewHolder> {

    public ExcellentCourseAdapter(Context context, List<MyExcellentCourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_excellent_course, parent, false));
        listenForClicks(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyExcellentCourseBean course = dataList.get(position);
        // Hands the cover URL and the recycled ImageView to the shared image loader, which fills
        // the view.
        imageLoader.loadImage(course.getImgUrl(), holder.ivCoursePic);
        holder.tvCourseName.setText(course.getTitle());
        // Wraps the two counts in fixed labels. For example, 12 videos and 30 exercises show as
        // 视频：12集  习题：30题.
        holder.tvCourseInfo.setText("视频：" + course.getVideo() + "集  习题：" + course.getTest() + "题");
        // Prices are shown exactly as the bean's strings, with no formatting; yprice fills the
        // old-price view.
        holder.tvNowPrice.setText(course.getPrice());
        holder.tvOldPrice.setText(course.getYprice());
        // A buyer count of 250 shows as 250人购买.
        holder.tvBuyCount.setText(course.getBuyCount() + "人购买");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCoursePic;
        TextView tvCourseName;
        TextView tvCourseInfo;
        TextView tvNowPrice;
        TextView tvOldPrice;
        TextView tvBuyCount;

        ViewHolder(View view) {
            super(view);
            ivCoursePic = view.findViewById(R.id.iv_course_pic);
            tvCourseName = view.findViewById(R.id.tv_course_name);
            tvCourseInfo = view.findViewById(R.id.tv_course_info);
            tvNowPrice = view.findViewById(R.id.tv_now_price);
            tvOldPrice = view.findViewById(R.id.tv_old_price);
            tvBuyCount = view.findViewById(R.id.tv_buy_count);
        }
    }
}
