/*
 * Shows AdsData.DataBean entries as ad rows with a title, an optional description, a date cut to
 * its first 16 characters and an image loaded by Picasso. Unlike the other adapters here, it
 * extends RecyclerView.Adapter directly and keeps its own context and list, and the list's size is
 * the item count. The date string must be at least 16 characters long, or substring throws.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.bean.AdsData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RvAdsAdapter extends RecyclerView.Adapter<RvAdsAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, so the item count follows the caller's list.
     */
    private List<AdsData.DataBean> dataList;

    public RvAdsAdapter(Context context, List<AdsData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_ads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsData.DataBean dataBean = dataList.get(position);
        holder.tvTitle.setText(dataBean.getTitle());
        // An empty content string hides the description view instead of showing blank text; a
        // reused row shows it again.
        if (!dataBean.getContent().equals("")){
            holder.tvDesc.setText(dataBean.getContent());
            holder.tvDesc.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        //处理时间
        holder.tvDate.setText(dataBean.getEnd_time().substring(0, 16));
        //处理图片
        Picasso.with(context).load(dataBean.getImg()).into(holder.iv);
    }

    /**
     * Reads the list size on each call, so it reflects whatever the shared list holds at that
     * moment.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife binds the four views in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
