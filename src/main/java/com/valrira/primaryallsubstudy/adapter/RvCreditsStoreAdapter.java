/*
 * Shows credit-store gifts in a grid, one row per item in the base adapter's data list. Every
 * position uses the same gift row layout. createGiftViewHolder inflates it, and bindGift fills in
 * image, title, price and exchange count and sets the item's top margin. Data, inflater, image
 * loader and context all come from BaseRecyclerAdapter.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.bean.CreditsGiftBean;
import com.valrira.primaryallsubstudy.utils.DensityUtils;

/**
 * 超币商城列表RecyclerView的适配器
 */

public class RvCreditsStoreAdapter extends BaseRecyclerAdapter {

    public RvCreditsStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every item uses the gift layout.
        return createGiftViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CreditsGiftViewHolder.
        bindGift((CreditsGiftViewHolder) holder, position);
    }

    public CreditsGiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_credits_gift, parent, false);
        return new CreditsGiftViewHolder(view);
    }

    public void bindGift(CreditsGiftViewHolder holder, int position) {
        // Every element of getDataList() must be a CreditsGiftBean.ProductsBean, or this cast
        // throws ClassCastException.
        CreditsGiftBean.ProductsBean giftBean = (CreditsGiftBean.ProductsBean) getDataList().get(position);

        // The image URL is a fixed host prefix plus the product's relative small-image path.
        imageLoader.loadImage( "http://img.store.example/"+ giftBean.getImage_small(), holder.ivGiftImg);

        holder.tvGiftName.setText(giftBean.getTitle());
        holder.tvGiftCredits.setText(giftBean.getPrice());
        holder.tvExchangeRecord.setText(giftBean.getSell_number() + "次兑换");

        //设置第一行顶端空出
        GridLayoutManager.LayoutParams currentParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Only positions 0 and 1 get the 15dp top margin, which covers the whole first row when
        // the grid has two columns.
        if (position == 0 || position == 1) {
            currentParams.topMargin = DensityUtils.dp2px(context, 15.0F);
        } else {
            // The margin is reset for every other position, because a recycled first-row view
            // would otherwise keep its 15dp margin further down.
            currentParams.topMargin = 0;
        }
        // Setting the params again is needed so the changed margin is applied to the view.
        holder.itemView.setLayoutParams(currentParams);

    }

    /**
     * Static, because it needs nothing from the adapter instance.
     */
    static class CreditsGiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gift_img)
        ImageView ivGiftImg;
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_credits)
        TextView tvGiftCredits;
        @BindView(R.id.tv_exchange_record)
        TextView tvExchangeRecord;

        CreditsGiftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
