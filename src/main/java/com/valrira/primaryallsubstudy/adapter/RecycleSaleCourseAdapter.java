/*
 * Binds CourseBean items into sale course cards whose cover size is worked out once from the
 * screen width in the constructor and then applied to every card. onCreateViewHolder inflates the
 * card and the ViewHolder binds its views through ButterKnife. onBindViewHolder sets the first
 * card's left margin, the cover size and image, the texts, and finally the width of the old price
 * line. The context and dataList it reads are inherited from BaseRecyclerAdapter.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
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
import com.valrira.primaryallsubstudy.bean.CourseBean;
import com.valrira.primaryallsubstudy.utils.DensityUtils;
import com.valrira.primaryallsubstudy.utils.ImageLoader;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;
import com.valrira.primaryallsubstudy.utils.TextViewUtils;

import java.util.List;

public class RecycleSaleCourseAdapter extends BaseRecyclerAdapter<CourseBean, RecycleSaleCourseAdapter.ViewHolder>{
    /**
     * Cover size in px, fixed at construction, so a later change of screen width is not picked up
     * unless a new adapter is built.
     */
    private int itemWidth;
    private int itemHeight;
    public RecycleSaleCourseAdapter(Context context, List<CourseBean> data) {
        super(context, data);
        // Example: with a 1080 px wide screen and dp2px giving 96 px for 32 dp, itemWidth = (1080
        // - 96) / 2 = 492.
        itemWidth=(ScreenUtils.getScreenWidth(context)- DensityUtils.dp2px(context,32))/2;
        // the cover keeps a 171:115 aspect ratio
        float ratio=(float) DensityUtils.dp2px(context,171)/(float)DensityUtils.dp2px(context,115);
        // Continuing the example, if dp2px gives 513 px and 345 px, ratio ≈ 1.487 and itemHeight =
        // (int) (492 / 1.487) = 330, with the cast dropping the fraction.
        itemHeight= (int) (itemWidth/ratio);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root carries no RecyclerView layout params;
        // onBindViewHolder sets fresh ones on every bind.
        View view = LayoutInflater.from(context).inflate(R.layout.sale_course_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseBean courseBean = dataList.get(position);

        // Only position 0 gets an 8 dp left margin; every other position resets it to zero,
        // because a recycled view may earlier have shown the first card.
        if (position==0){
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dp2px(context,8), 0, 0, 0);
            holder.itemView.setLayoutParams(layoutParams);
        }else {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            holder.itemView.setLayoutParams(layoutParams);
        }
        // The cover's own layout params are changed in place to the shared size, so every card
        // shows the same cover box.
        ViewGroup.LayoutParams cover= holder.ivCoursePic.getLayoutParams();
        cover.width=itemWidth;
        cover.height=itemHeight;
        // The image request is given the same width and height that the cover view was just set
        // to.
        ImageLoader.getInstance().load(courseBean.getPic_url(),holder.ivCoursePic,itemWidth,itemHeight);
        holder.tvCourseName.setText(courseBean.getTitle());
        holder.tvNowPrice.setText(courseBean.getPrice());
        // tvOldPrice gets its text before the strike line is sized, so the width measured is this
        // card's old price; the line is then set 2 px wider than that.
        holder.tvOldPrice.setText(courseBean.getYprice());
        // the strike-through line spans the old price text
        holder.tvOldPriceLine.setWidth(TextViewUtils.getTextWidth(holder.tvOldPrice)+2);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_course_pic)
        ImageView ivCoursePic;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.tv_old_price_line)
        TextView tvOldPriceLine;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
