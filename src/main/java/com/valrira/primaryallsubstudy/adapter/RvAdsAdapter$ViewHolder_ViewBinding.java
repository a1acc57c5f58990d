/*
 * Binds the title, description, image and date views of an ad row into RvAdsAdapter.ViewHolder and
 * sets them to null on unbind, following ButterKnife's Unbinder contract.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RvAdsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RvAdsAdapter.ViewHolder target;

    public RvAdsAdapter$ViewHolder_ViewBinding(RvAdsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup casts the view found by id under source; Utils throws, naming the quoted
        // field, if the id is absent or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        RvAdsAdapter.ViewHolder target = this.target;
        // Unbind works only once: target is cleared first, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.iv = null;
        target.tvDate = null;
    }
}
