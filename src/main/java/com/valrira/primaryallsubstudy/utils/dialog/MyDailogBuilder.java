/*
 * Builds and shows an AlertDialog in a fixed call order: construct, chain setters, create(), then
 * show(). The constructor inflates dialog_my and hides both buttons, so a button appears only when
 * its setter is called, while setCustomView swaps the whole content for another view. create()
 * turns the collected content and cancelable flag into the dialog, and show() then applies the
 * transparent background and the screen-share width to its window.
 */
package com.valrira.primaryallsubstudy.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;

/**
 * Builds the app's dialogs: a title, a text and cancel / positive buttons, or a custom view.
 */
public class MyDailogBuilder {
    private final Context context;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvPositive;
    /**
     * Starts as the inflated dialog_my layout; tvTitle and the other text views always point into
     * that layout, so after setCustomView their texts are not part of what create() shows.
     */
    private View contentView;
    private AlertDialog dialog;
    private boolean cancelable = true;
    private boolean transparentBackground;
    /**
     * 0 by default, which leaves the window width as AlertDialog sets it; show() resizes only for
     * values above 0.
     */
    private float widthRatio;

    public MyDailogBuilder(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_my, null);
        tvTitle = contentView.findViewById(R.id.tv_dialog_title);
        tvContent = contentView.findViewById(R.id.tv_dialog_content);
        tvCancel = contentView.findViewById(R.id.tv_dialog_cancel);
        tvPositive = contentView.findViewById(R.id.tv_dialog_positive);
        tvCancel.setVisibility(View.GONE);
        tvPositive.setVisibility(View.GONE);
    }

    public MyDailogBuilder setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public MyDailogBuilder setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public MyDailogBuilder setCancelButton() {
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is read at click time, not when the listener is set, so it is the one
                // create() made even though the listener exists before it.
                dialog.dismiss();
            }
        });
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, final OnPositiveClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setVisibility(View.VISIBLE);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog and decides itself whether to dismiss it; a click
                // here does not close the dialog.
                listener.onClick(dialog);
            }
        });
        return this;
    }

    /**
     * Shows the given view in place of the title, text and buttons; with transparentBackground the
     * view's own background is the dialog's.
     */
    public MyDailogBuilder setCustomView(View view, boolean transparentBackground) {
        contentView = view;
        this.transparentBackground = transparentBackground;
        return this;
    }

    /**
     * The dialog's width as a share of the screen's.
     */
    public MyDailogBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder create() {
        // Only this method assigns dialog, so show() and both button clicks need create() to have
        // run first. A later setCustomView or setCancelable does not reach a dialog already built.
        dialog = new AlertDialog.Builder(context).setView(contentView).setCancelable(cancelable).create();
        return this;
    }

    public AlertDialog show() {
        dialog.show();
        if (transparentBackground) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (widthRatio > 0) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // For example, a screen width of 1080 px and a ratio of 0.8 give 864 px; the cast
            // drops any fraction.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * widthRatio);
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }

    public interface OnPositiveClickListener {
        void onClick(AlertDialog dialog);
    }
}
