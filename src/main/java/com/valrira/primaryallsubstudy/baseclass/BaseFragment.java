/*
 * Common base for the app's fragments. On attach it keeps the host activity and the API service.
 * On view creation it runs a fixed sequence of subclass hooks, with ButterKnife binding placed
 * between them, and the bindings are released when the view is destroyed. It also owns one
 * reusable progress dialog that cannot be cancelled.
 */
package com.valrira.primaryallsubstudy.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.primaryallsubstudy.net.APIService;
import com.valrira.primaryallsubstudy.net.RetrofitClient;
import com.valrira.primaryallsubstudy.utils.ImageLoader;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's fragments: when the view is created, createView makes it, its views are bound, then
 * initView, initData and initListener run in that order, all before onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected APIService apiService;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not a support FragmentActivity.
        activity = (FragmentActivity) context;
        apiService = RetrofitClient.getAPIService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // Binding must come before initView, so the bound fields are already set when the hooks
        // use them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public void showLoadingDialog(String text) {
        // Created on first use and reused afterwards, so later calls only change the message of
        // the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
