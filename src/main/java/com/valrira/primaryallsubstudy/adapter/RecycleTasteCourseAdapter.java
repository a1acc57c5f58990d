/*
 * Shows each CourseBean as a course cover in a row where only the first item is indented. Views
 * come from an inflated item layout bound by ButterKnife, and each bind adjusts the container's
 * left margin before loading the bean's image. The context and dataList it uses are inherited from
 * BaseRecyclerAdapter.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.bean.CourseBean;
import com.valrira.primaryallsubstudy.utils.DensityUtils;
import com.valrira.primaryallsubstudy.utils.ImageLoader;

import java.util.List;

public class RecycleTasteCourseAdapter extends BaseRecyclerAdapter<CourseBean,RecycleTasteCourseAdapter.ViewHolder> {

    public RecycleTasteCourseAdapter(Context context, List<CourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root RecyclerView.LayoutParams,
        // which onBindViewHolder then casts and edits.
        View view = LayoutInflater.from(context).inflate(R.layout.taste_course_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The params are edited in place: position 0 gets a 10 dp left margin and the rest are
        // reset to zero, since holders are reused across positions. The cast holds only while
        // fl_container is the item's root view.
        if (position==0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(context,10),0,0,0);
        }else{
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
        }
        CourseBean bean = dataList.get(position);
        // The fixed values 135 and 91 go to the loader as is, instead of a size derived from the
        // screen.
        ImageLoader.getInstance().load(bean.getImg(),holder.ivCoursePic,135,91);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_container)
        FrameLayout container;
        @BindView(R.id.iv_course_pic)
        ImageView ivCoursePic;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
