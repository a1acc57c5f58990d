/*
 * Shows the packages from the chapter request as a vertical list. initView prepares the
 * RecyclerView, and initData asks the server for subject 8's chapter data. Once the reply arrives,
 * it wraps each package in its Parcelable form and hands the list to RvCourseCenterAdapter. Errors
 * only show their message as a toast.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.adapter.RvCourseCenterAdapter;
import com.valrira.primaryallsubstudy.baseclass.BaseFragment;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.ChapterData;
import com.valrira.primaryallsubstudy.bean.CourseBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.PagckageBeanPalcelable;
import com.valrira.primaryallsubstudy.callback.HttpCallback;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The packages of every subject (subject 8), each opening its detail screen.
 */
public class PackageListFragment extends BaseFragment {
    /**
     * Set in initView and read in the reply callback, so initView has to run before the request
     * completes.
     */
    private RecyclerView rvPackage;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_package_list, container, false);
    }

    @Override
    public void initView(View view) {
        rvPackage = view.findViewById(R.id.rv_package);
        // Without a layout manager, the RecyclerView shows no items.
        rvPackage.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initData() {
        apiService.getChapterData(8, -1, -1, -1, 2, "android").enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                // The callback runs on the main thread through RetrofitBuilder's executor, so
                // setting the adapter here is allowed. Each package is wrapped in the Parcelable
                // form that a Bundle can carry.
                ArrayList<PagckageBeanPalcelable> packages = new ArrayList<>();
                for (ChapterData.PagckageBean bean : response.getData().getPackages()) {
                    packages.add(PagckageBeanPalcelable.from(bean));
                }
                // A fresh adapter replaces any earlier one, and the course list passed here is
                // always empty.
                rvPackage.setAdapter(new RvCourseCenterAdapter(activity, new ArrayList<CourseBeanPalcelable>(), packages, -1, null));
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
    }
}
