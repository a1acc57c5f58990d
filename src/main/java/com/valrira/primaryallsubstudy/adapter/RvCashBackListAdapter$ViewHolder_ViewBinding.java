/*
 * Binds the five views of a cash back row (type icon, type text, time, balance and state) into
 * RvCashBackListAdapter.ViewHolder, and clears them when unbind is called, following ButterKnife's
 * Unbinder contract.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RvCashBackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RvCashBackListAdapter.ViewHolder target;

    public RvCashBackListAdapter$ViewHolder_ViewBinding(RvCashBackListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Views are looked up by id under source and cast; Utils throws, citing the quoted field,
        // if one is missing or has another type, so a layout without any of these ids fails here.
        target.ivCashType = Utils.findRequiredViewAsType(source, R.id.iv_cash_type, "field 'ivCashType'", ImageView.class);
        target.tvCashType = Utils.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'tvCashType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_balance, "field 'tvCashBalance'", TextView.class);
        target.tvCashState = Utils.findRequiredViewAsType(source, R.id.tv_cash_state, "field 'tvCashState'", TextView.class);
    }

    @Override
    public void unbind() {
        RvCashBackListAdapter.ViewHolder target = this.target;
        // Only the first unbind succeeds; target is nulled before the fields, so any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCashType = null;
        target.tvCashType = null;
        target.tvTime = null;
        target.tvCashBalance = null;
        target.tvCashState = null;
    }
}
