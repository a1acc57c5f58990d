/*
 * Shows cash back records from CashBackListBean.ListBean. The type string picks the icon and which
 * texts turn #FF4E4E, and the numeric status picks the state label and its color. Each bind first
 * resets the type and balance colors to #222222, so a recycled row never keeps the red of an
 * earlier record.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.bean.CashBackListBean;

import java.util.List;

public class RvCashBackListAdapter extends BaseRecyclerAdapter<CashBackListBean.ListBean, RvCashBackListAdapter.ViewHolder> {
    public RvCashBackListAdapter(Context context, List<CashBackListBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context against parent without attaching, so the row gets
        // RecyclerView layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_back_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CashBackListBean.ListBean bean = dataList.get(position);
        String type = bean.getType();
        // Reset before the type branches, which only ever set #FF4E4E, so rows of every other type
        // show #222222.
        holder.tvCashType.setTextColor(Color.parseColor("#222222"));
        holder.tvCashBalance.setTextColor(Color.parseColor("#222222"));
        //圈图标根据类型设置
        if (type.equals("0")) {
            // Type "0" uses the invite icon and keeps both texts at #222222.
            holder.ivCashType.setImageResource(R.drawable.list_icon_invite);
        } else if (type.equals("1")) {
            // Type "1" is the only case that colors both the type text and the balance; type "2"
            // colors only the balance.
            holder.ivCashType.setImageResource(R.drawable.list_icon_success);
            holder.tvCashType.setTextColor(Color.parseColor("#FF4E4E"));
            holder.tvCashBalance.setTextColor(Color.parseColor("#FF4E4E"));
        } else if (type.equals("2")) {
            holder.ivCashType.setImageResource(R.drawable.list_icon_success);
            holder.tvCashBalance.setTextColor(Color.parseColor("#FF4E4E"));
        } else {
            // Any other type, including an unknown code, falls back to the order icon with the
            // reset colors.
            holder.ivCashType.setImageResource(R.drawable.list_icon_order);
        }

        holder.tvCashType.setText(bean.getDesc());
        holder.tvTime.setText(bean.getCreate_time());
        holder.tvCashBalance.setText(bean.getMoney());
        // Status 0 blanks the label and leaves its color as it was; statuses 1 and 3 share the
        // font_999999 color, and status 2 uses font_ff4e4e.
        switch (bean.getStatus()){
            case 0:
                holder.tvCashState.setText("");
                break;
            case 1:
                holder.tvCashState.setText("已入账");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                break;
            case 2:
                holder.tvCashState.setText("冻结中");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_ff4e4e));
                break;
            case 3:
                holder.tvCashState.setText("已退款");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                break;
        }
    }

    /**
     * Static holder that ButterKnife fills with the five row views in its constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cash_type)
        ImageView ivCashType;
        @BindView(R.id.tv_cash_type)
        TextView tvCashType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_cash_balance)
        TextView tvCashBalance;
        @BindView(R.id.tv_cash_state)
        TextView tvCashState;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
