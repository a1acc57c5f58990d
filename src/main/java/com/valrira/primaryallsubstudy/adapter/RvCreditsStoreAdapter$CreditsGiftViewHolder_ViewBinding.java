/*
 * Fills the four view fields of RvCreditsStoreAdapter.CreditsGiftViewHolder from an inflated gift
 * row and clears them in unbind. ButterKnife.bind in the holder's constructor creates this object,
 * so the fields are set before bindGift uses them.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RvCreditsStoreAdapter$CreditsGiftViewHolder_ViewBinding implements Unbinder {
    private RvCreditsStoreAdapter.CreditsGiftViewHolder target;

    public RvCreditsStoreAdapter$CreditsGiftViewHolder_ViewBinding(RvCreditsStoreAdapter.CreditsGiftViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the gift row or the view has the wrong
        // class. The quoted name labels that error.
        target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.tvGiftCredits = Utils.findRequiredViewAsType(source, R.id.tv_gift_credits, "field 'tvGiftCredits'", TextView.class);
        target.tvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.tv_exchange_record, "field 'tvExchangeRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        RvCreditsStoreAdapter.CreditsGiftViewHolder target = this.target;
        // Only the first unbind does any work; the target is cleared at once, so a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGiftImg = null;
        target.tvGiftName = null;
        target.tvGiftCredits = null;
        target.tvExchangeRecord = null;
    }
}
