/*
 * Shows a list of courses and packages passed in as fragment arguments, and lets the user add
 * courses to or remove them from a server-side cart, with a floating cart button that shows the
 * item count. initView reads the arguments and sets up the list. initData builds the adapter and a
 * listener whose add and remove callbacks post to the server and change both the button's count
 * and the static shopCarCount. onViewCreated passes the lists to that adapter. Scrolling the list
 * calls hideFab and showFab, which slide the button off to the right and back, and tapping the
 * button opens the cart screen with the current count.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.activity.ShoppingCartActivity;
import com.valrira.primaryallsubstudy.adapter.RvCourseCenterAdapter;
import com.valrira.primaryallsubstudy.baseclass.BaseFragment;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.CourseBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.MyExcellentCourseBean;
import com.valrira.primaryallsubstudy.bean.PagckageBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.ShopCarAddData;
import com.valrira.primaryallsubstudy.bean.ShopCarCountData;
import com.valrira.primaryallsubstudy.bean.ShopCarDelData;
import com.valrira.primaryallsubstudy.callback.HttpCallback;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;
import com.valrira.primaryallsubstudy.view.CounterFab;
import com.valrira.primaryallsubstudy.view.ScrollRecycleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The scroll listener is set on the list in initView, so the list's scroll callbacks reach hideFab
 * and showFab.
 */
public class MyExcellentCourseWithSubjectFragment extends BaseFragment implements ScrollRecycleView.ScrollListener {


    /**
     * These three fields are filled by the binding class from the inflated layout, and unbind sets
     * them back to null.
     */
    @BindView(R.id.recyclerView_course)
    ScrollRecycleView recyclerView;
    @BindView(R.id.fab_shopcar)
    CounterFab fabShopcar;
    @BindView(R.id.fragment_my_excellent_course)
    RelativeLayout fragmentMyExcellentCourse;
    /**
     * Each add points this at a new copy of the tapped icon. The end listener removes its copy
     * through the animator's target, not through this field, so a copy still flying when another
     * add starts is still removed.
     */
    private ImageView flyingImage;

    protected List<MyExcellentCourseBean> myCourses;
    /**
     * Stays -1 when there are no arguments; otherwise it holds the value given to newInstance, and
     * initData hands it to the adapter.
     */
    private int module = -1;

    private RvCourseCenterAdapter adapter;
    /**
     * These two lists are what initData builds the adapter over and what updateAdapter passes to
     * it again.
     */
    private List<CourseBeanPalcelable> courses = new ArrayList<>();
    private List<PagckageBeanPalcelable> packages = new ArrayList<>();
    private View rootView;
    private boolean isViewCreated = false;
    private boolean isAnimating = false;
    private boolean isFabVisible = true;
    //购物车商品数量
    public static int shopCarCount = 0;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout is kept and returned on later calls, so a recreated view reuses the
        // same view tree instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_excellent_course, container, false);
        }
        return rootView;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // Fresh lists matter only when there is no bundle; with arguments, both fields are
        // replaced by the lists stored in newInstance, which a view made again must find intact.
        courses = new ArrayList<>();
        packages = new ArrayList<>();
        if (bundle != null) {
            module = bundle.getInt("module");
            courses = bundle.getParcelableArrayList("coursesList");
            packages = bundle.getParcelableArrayList("pagckagesList");
        }
        myCourses = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself from its children's measured heights.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not hand its scroll deltas to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setScrollListener(this);


    }


    /**
     * Stores the module and both lists under the keys that initView reads back. The lists must be
     * ArrayLists of Parcelable items so the Bundle can hold them, and as arguments they stay with
     * the fragment when it is recreated.
     */
    public static MyExcellentCourseWithSubjectFragment newInstance(int module, ArrayList<CourseBeanPalcelable> courses,
                                                                   ArrayList<PagckageBeanPalcelable> packages) {
        MyExcellentCourseWithSubjectFragment fragment = new MyExcellentCourseWithSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        bundle.putParcelableArrayList("coursesList", courses);
        bundle.putParcelableArrayList("pagckagesList", packages);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Runs after the view exists, so the adapter is filled only once there is a list to show
        // it.
        refreshCourses();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }



    private void refreshCourses() {
        updateAdapter();
    }

    private void updateAdapter() {
        // When both lists are empty the adapter is left with what it was built with. When either
        // one has items, both lists are passed, so an empty one goes along with the other.
        if(courses.size()!=0||packages.size()!=0){
            adapter.updateData(courses, packages);
        }

    }





    @Override
    public void initData() {
        adapter = new RvCourseCenterAdapter(getActivity(), courses, packages, module, new RvCourseCenterAdapter.OnCartActionListener() {
            @Override
            public void addToCart(final CourseBeanPalcelable course, ImageView imgAddCart) {
                // An add or a remove brings the cart button back if scrolling had slid it off
                // screen.
                animateFabVisibility(true);
                //将点击的商品ID添加到服务器数据库
                addToShopCar(course);
                //点击“加入购物车”时开启动画
                flyingImage = new ImageView(activity);
                flyingImage.setImageDrawable(imgAddCart.getDrawable());
                // The copy takes the tapped icon's pixel size. Its position comes only from the
                // translations below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgAddCart.getWidth(), imgAddCart.getHeight());
                fragmentMyExcellentCourse.addView(flyingImage, params);
                // The icon, the cart button and the root layout are all measured in window
                // coordinates, so the three can be subtracted from one another.
                int[] iconLocation = new int[2];
                imgAddCart.getLocationInWindow(iconLocation);
                int[] fabLocation = new int[2];
                fabShopcar.getLocationInWindow(fabLocation);
                int[] origin = new int[2];
                fragmentMyExcellentCourse.getLocationInWindow(origin);

                // The copy sits at the root layout's top left, so window coordinates less the
                // root's own are its translations. For example, with the root at (0, 200), an icon
                // at (40, 900) and a button at (600, 1500) move it from (40, 700) to (600, 1300).
                ObjectAnimator trasX = ObjectAnimator.ofFloat(flyingImage, "translationX", iconLocation[0] - origin[0], fabLocation[0] - origin[0]);
                ObjectAnimator trasY = ObjectAnimator.ofFloat(flyingImage, "translationY", iconLocation[1] - origin[1], fabLocation[1] - origin[1]);
                // While it moves, the copy shrinks to nothing and fades out.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyingImage, "scaleX", 1f, 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyingImage, "scaleY", 1f, 0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flyingImage, "alpha", 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY).with(trasX).with(trasY).with(alpha);
                animatorSet.setDuration(700);
                animatorSet.start();
                // The set plays over later frames, so a listener added right after start still
                // gets the end call.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The copy is removed once it has landed.
                        fragmentMyExcellentCourse.removeView((View) trasX.getTarget());
                    }
                });
            }

            @Override
            public void removeFromCart(final CourseBeanPalcelable courseBeanPalcelable, ImageView removeFromCart) {
                // An add changes the count only after the server confirms it. A remove lowers the
                // button's count and shopCarCount at once, before the server replies and whatever
                // the reply is.
                animateFabVisibility(true);
                //将点击的商品从服务器购物车删除
                removeFromShopCar(courseBeanPalcelable);
                fabShopcar.decrement();
                shopCarCount--;
            }
        });
        recyclerView.setAdapter(adapter);
        // Asks the server for the cart's item count, so the button starts from the stored figure
        // rather than zero.
        apiService.getNumShopCar().enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                // The field is static, so every instance shares it; it follows the adds and
                // removals, and is the count handed to the cart screen on click.
                shopCarCount = response.getData().getCount();
                fabShopcar.setCount(shopCarCount);
            }

            // On failure the button and shopCarCount keep whatever they held before.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 将商品添加到购物车
     */
    public void addToShopCar(CourseBeanPalcelable course) {
        // Sends the course id with 0 as the second argument. Errors are only logged, and the
        // flying animation in addToCart runs whatever the outcome.
        apiService.postAddShopCar(course.getId(),0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
              // An exist value of 1 means the item was already in the cart; any other value is
              // newly added and counted.
              if(response.getData().getExist()!=1){
                  Log.e("TAG", "添加到购物车成功");
                  fabShopcar.increment();
                  shopCarCount++;
              }else {
                  Log.e("TAG", "该商品已存在");
              }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("TAG", "errorMsg"+errorMsg );
            }
        });
    }

    /**
     * 从购物车删除课程
     */
    public void removeFromShopCar(CourseBeanPalcelable courseBeanPalcelable) {
        // Sends the course id with null as the second argument. The reply is only logged, because
        // the caller has already lowered the count.
        apiService.postDelShopCar(courseBeanPalcelable.getId(), null).enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> response) {
                Log.e("TAG", "从购物车删除商品成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("TAG", "errorMsg"+errorMsg );
            }
        });
    }

    @Override
    public void hideFab() {
        animateFabVisibility(false);
    }

    @Override
    public void showFab() {
        animateFabVisibility(true);
    }

    /**
     * Slides the button along translationX. Hidden means shifted right by the screen width minus
     * the button's left offset; shown means zero. Each branch starts only from the opposite
     * resting value, so a call made while already there, or while mid-slide, does nothing. For
     * example, with a 1080-pixel screen and the button's left at 900, hiding animates translationX
     * from 0 to 180 over 800 ms, and showing runs only when it reads exactly 180.
     */
    private void animateFabVisibility(boolean visible) {
        if (visible) {
            ObjectAnimator show = ObjectAnimator.ofFloat(fabShopcar, "translationX", 0);
            show.setDuration(800);
            if (fabShopcar.getTranslationX() == ScreenUtils.getScreenWidth(activity) - fabShopcar.getLeft()) {
                show.start();
            }
        } else {
            ObjectAnimator hideable = ObjectAnimator.ofFloat(fabShopcar, "translationX", ScreenUtils.getScreenWidth(activity) - fabShopcar.getLeft());
            hideable.setDuration(800);
            if (fabShopcar.getTranslationX() == 0) {
                hideable.start();
            }
        }
    }

    @Override
    public void initListener() {
        fabShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,ShoppingCartActivity.class);
                intent.putExtra("shopping_num",shopCarCount);
                // The count passed along is the static shopCarCount. Request code 1201 comes back
                // in onActivityResult, which only logs it.
                startActivityForResult(intent,1201);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "requestCode"+requestCode+"--resultCode"+resultCode);
    }
}
