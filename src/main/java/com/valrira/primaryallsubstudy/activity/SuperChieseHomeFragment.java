/*
 * Fetches one home-page payload from a course API and spreads it across four sections: a rotating
 * ad banner, a horizontal free-course row, a horizontal sale-course row and a vertical list of hot
 * courses. initView builds the adapters, the Retrofit service and the subject popup that
 * initListener then wires to clicks. initData, onVisibleChanged and pull-to-refresh all end in
 * loadMobileHome. The chosen subject lives in categoryId and categoryLevel; the popup rewrites
 * them and every later load reuses them. Click handlers look up entries by adapter position in the
 * same lists the last load filled, then open detail, video, web or course-center screens.
 */
package com.valrira.primaryallsubstudy.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.WebViewCjktRefreshView;
import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.adapter.RecycleTasteCourseAdapter;
import com.valrira.primaryallsubstudy.adapter.RecycleSaleCourseAdapter;
import com.valrira.primaryallsubstudy.adapter.ExcellentCourseAdapter;
import com.valrira.primaryallsubstudy.baseclass.BaseFragment;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.CourseBean;
import com.valrira.primaryallsubstudy.bean.MobileHomeBean;
import com.valrira.primaryallsubstudy.bean.MyExcellentCourseBean;
import com.valrira.primaryallsubstudy.callback.HttpCallback;
import com.valrira.primaryallsubstudy.net.APIService;
import com.valrira.primaryallsubstudy.net.RetrofitBuilder;
import com.valrira.primaryallsubstudy.net.TokenStore;
import com.valrira.primaryallsubstudy.utils.dialog.MyDailogBuilder;
import com.valrira.primaryallsubstudy.utils.NetworkUtils;
import com.valrira.primaryallsubstudy.utils.statusbarutil.StatusBarColorUtil;
import com.valrira.primaryallsubstudy.utils.statusbarutil.StatusBarUtil;
import com.valrira.primaryallsubstudy.utils.SpaceItemDecoration;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;
import com.valrira.primaryallsubstudy.utils.DensityUtils;
import com.valrira.primaryallsubstudy.utils.AppInstallUtil;
import com.valrira.primaryallsubstudy.utils.FlagUtils;
import com.valrira.primaryallsubstudy.view.RoundImageView;
import com.valrira.primaryallsubstudy.view.ScrollViewWithListener;
import com.easefun.polyvsdk.sub.auxilliary.LogUtil;

import bannerclick.OnBannerClickListener;
import banner.BannerAdapter;
import banner.BannerHolder;
import itemclick.ItemClickListener;
import lazyload.LazyLoadable;
import prefs.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuperChieseHomeFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnScrollListener, LazyLoadable {
  /**
   * Hot entries from the last load, with id and sid set. The excellent-list click handler reads
   * those ids from here by position.
   */
  protected List<MyExcellentCourseBean> hotCourses;
  /**
   * Display copies built from hotCourses by updateExcellentCourses and handed to excellentAdapter.
   */
  protected List<MyExcellentCourseBean> excellentCourses;
  /**
   * Kept in the same order as freeEntities, so row i of the free-course list and
   * freeEntities.get(i) describe the same course.
   */
  protected List<CourseBean> freeCourses;
  /**
   * The sale-row click handler reads the course id from this list at the tapped adapter position.
   */
  protected List<CourseBean> saleCourses;
  @BindView(R.id.ll_package)
  LinearLayout llPackage;
  @BindView(R.id.banner)
  ConvenientBanner banner;
  @BindView(R.id.ll_physics)
  LinearLayout llPhysics;
  @BindView(R.id.ll_chemistry)
  LinearLayout llChemistry;

  @BindView(R.id.ll_math)
  LinearLayout llMath;
  @BindView(R.id.ll_english)
  LinearLayout llEnglish;
  @BindView(R.id.ll_chinese)
  LinearLayout llChinese;

  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.rv_free_course)
  RecyclerView rvFreeCourse;

  @BindView(R.id.rv_special_price)
  RecyclerView rvSpecialPrice;

  @BindView(R.id.rl_loadmore)
  RelativeLayout rlLoadmore;
  @BindView(R.id.rv_excellent_course)
  RecyclerView rvExcellentCourse;
  @BindView(R.id.crl_refresh_header)
  WebViewCjktRefreshView crlRefreshHeader;
  @BindView(R.id.crl_refresh)
  CanRefreshLayout crlRefresh;
  @BindView(R.id.tv_topbar_change_sub)
  TextView tvTopbarChangeSub;
  @BindView(R.id.nestedscrollview)
  ScrollViewWithListener nestedScrollView;
  @BindView(R.id.iv_free_course)
  ImageView ivFreeCourse;
  @BindView(R.id.iv_cashback)
  ImageView ivCashback;
  @BindView(R.id.iv_servise)
  ImageView ivServise;
  @BindView(R.id.ll_top_bar_with_search)
  LinearLayout llTopBarWithSearch;
  @BindView(R.id.flcontent)
  FrameLayout flContent;
  @BindView(R.id.mask)
  View mask;
  @BindView(R.id.rl_search_bar)
  RelativeLayout rlSearchBar;
  @BindView(R.id.rl_topbar_right)
  RelativeLayout rlTopbarRight;
  /**
   * Cached after the first inflate, so repeated createView calls return the same view tree instead
   * of inflating a new one.
   */
  private View rootView;
  private BannerAdapter bannerAdapter;
  /**
   * The banner is bound to this exact list object through setPages. Loads therefore clear and
   * refill it rather than replacing it.
   */
  private List<MobileHomeBean.AdsEntity> ads;
  private ExcellentCourseAdapter excellentAdapter;
  private RecycleTasteCourseAdapter freeCourseAdapter;
  private List<String> stringList;
  private RecycleSaleCourseAdapter saleCourseAdapter;
  /**
   * Raw free entries whose pl_id, id, title and img are passed on when a free course is tapped.
   */
  private List<MobileHomeBean.FreesEntity> freeEntities;
  /**
   * Null until a successful load assigns it from the payload. It can still be null afterwards if
   * the payload carries none.
   */
  private MobileHomeBean.Bookable_chapterEntity bookableChapter;
  /**
   * Built on the first tap of the service icon and reshown on later taps.
   */
  private AlertDialog serviceDialog;
  private PopupWindow subjectPopup;
  private String[] subjectNames;
  private ListView subjectListView;
  private SubjectAdapter subjectAdapter;
  private Retrofit retrofit;
  private APIService homeApiService;
  private boolean visible = true;
  /**
   * The starting subject for the first load. A null categoryLevel sends loadMobileHome down its
   * first branch.
   */
  private String categoryId = "497";
  private String categoryLevel = null;
  private boolean loading = false;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    // Status bar style and white color are applied here and reapplied in onHiddenChanged each time
    // the fragment is shown again.
    StatusBarColorUtil.setStatusBarStyle(getActivity().getWindow());
    StatusBarColorUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(activity, R.color.white));
    // Inflated with attachToRoot false because the caller of createView attaches the returned
    // view.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_superchinese_homepage, container,
          false);
    }
    return rootView;
  }

  /**
   * Stops the banner's auto-turn while hidden and restarts it at 3000 ms when shown. The isTurning
   * checks keep it from stopping or starting twice.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      if (banner.isTurning()) {
        banner.stopTurning();
      }
    } else {
      if (!banner.isTurning()) {
        banner.startTurning(3000L);
      }
      StatusBarColorUtil.setStatusBarStyle(getActivity().getWindow());
      StatusBarColorUtil.setStatusBarColor(getActivity(),
          ContextCompat.getColor(activity, R.color.white));
    }
  }

  @Override
  public void initView(View view) {
    // Top padding equals the status bar height so the search bar sits below it; 7dp goes to the
    // bottom.
    llTopBarWithSearch.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0,
        DensityUtils.dp2px(activity, 7));
    // The adapters below capture these list objects, so later loads must clear and refill them,
    // not reassign the fields.
    ads = new LinkedList<>();
    hotCourses = new ArrayList<>();
    stringList = new ArrayList<>();
    excellentCourses = new ArrayList<>();
    freeEntities = new ArrayList<>();
    freeCourses = new ArrayList<>();
    saleCourses = new ArrayList<>();

    // Auto-turn starts before any page exists, because ads is still empty. Pages appear only after
    // a load fills ads.
    banner.setPointViewVisible(true).startTurning(3000L)
        .setPageIndicator(new int[] {R.drawable.home_icon_bannerdot_unselected,
            R.drawable.home_icon_bannerdot_selected})
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    // Each banner page gets its own BannerImageHolder.
    bannerAdapter = new BannerAdapter() {
      @Override
      public Object createHolder() {
        return newBannerHolder();
      }

      public BannerImageHolder newBannerHolder() {
        return new BannerImageHolder();
      }
    };
    // Binds the still-empty ads list, which each successful load refills.
    banner.setPages(bannerAdapter, ads);
    freeCourseAdapter = new RecycleTasteCourseAdapter(getActivity(), freeCourses);
    rvFreeCourse.setAdapter(freeCourseAdapter);
    rvFreeCourse.setHasFixedSize(true);
    LinearLayoutManager freeCourseManager = new LinearLayoutManager(activity,
        LinearLayoutManager.HORIZONTAL, false);
    rvFreeCourse.setLayoutManager(freeCourseManager);
    rvFreeCourse.addItemDecoration(new SpaceItemDecoration(activity,
        0, DensityUtils.dp2px(activity, 10), -1));
    saleCourseAdapter = new RecycleSaleCourseAdapter(getActivity(), saleCourses);
    rvSpecialPrice.setAdapter(saleCourseAdapter);
    rvSpecialPrice.setHasFixedSize(true);
    LinearLayoutManager salecourseManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
        false);
    rvSpecialPrice.setLayoutManager(salecourseManager);
    rvSpecialPrice.addItemDecoration(new SpaceItemDecoration(activity,
        0, DensityUtils.dp2px(activity, 10), -1));
    excellentAdapter = new ExcellentCourseAdapter(getActivity(), excellentCourses);
    rvExcellentCourse.setAdapter(excellentAdapter);
    // With nested scrolling off, this vertical list moves with the enclosing scroll view instead
    // of scrolling on its own.
    rvExcellentCourse.setNestedScrollingEnabled(false);
    LinearLayoutManager excellentManager = new LinearLayoutManager(activity,
        LinearLayoutManager.VERTICAL, false);
    rvExcellentCourse.setLayoutManager(excellentManager);

    // The fragment serves as both listeners: onRefresh reloads the page, and onScrollStarted and
    // onScrollStopped slide the cashback icon.
    crlRefresh.setOnRefreshListener(this);
    crlRefresh.setOnScrollListener(this);
    crlRefresh.setRefreshBackgroundColor(
        ContextCompat.getColor(activity, R.color.theme_color));
    // The service uses a logging interceptor and Gson to turn JSON responses into
    // BaseResponse<MobileHomeBean>.
    RetrofitBuilder builder = new RetrofitBuilder().addLogInterceptor()
        .addConverterFactory(GsonConverterFactory.create());
    if (FlagUtils.isEnabled()) {
    }
    // Retrofit requires the base URL to end with a slash so relative endpoint paths resolve
    // beneath it.
    retrofit = builder.baseUrl("https://api.courses.example/")
        .build();
    // loadMobileHome uses homeApiService, so no load may start before initView has run.
    // initSubjectPopup must also run here, because initListener attaches to subjectListView and
    // subjectPopup.
    homeApiService = retrofit.create(APIService.class);

    initSubjectPopup();
  }

  /**
   * Builds the subject picker once. Its rows come from the subjectFilter string array, and the
   * same array supplies the top-bar title on selection.
   */
  private void initSubjectPopup() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_find_subjectpick,
        null);
    subjectListView = view.findViewById(R.id.listview_subject);
    subjectNames = getResources().getStringArray(R.array.subjectFilter);
    subjectAdapter = new SubjectAdapter(subjectNames, activity);
    subjectListView.setAdapter(subjectAdapter);
    // The final true makes the popup focusable, so together with outside touch a tap outside
    // closes it.
    subjectPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    subjectPopup.setFocusable(true);
    subjectPopup.setOutsideTouchable(true);
    // Clears the grey tint that the top-bar-right click puts on mask before showing the popup.
    subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        mask.setBackgroundColor(Color.TRANSPARENT);
      }
    });
  }

  /**
   * Shows the loading dialog, then loads the current subject. Both load callbacks dismiss the
   * dialog, on success and on error.
   */
  @Override
  public void initData() {
    showLoadingDialog("正在加载中...");
    loadMobileHome(categoryId, categoryLevel);
  }

  /**
   * A null level calls getMobileHomeAndToken with a fixed "4007" and leaves index out. Any other
   * level calls getMobileHomeWithIndexAndToken with both index and level. For example, the
   * starting pair "497"/null takes the first branch, while picking subject position 1 gives
   * "454"/"2" and the second. Both tokens are read from TokenStore at call time.
   */
  public void loadMobileHome(String index, String level) {
    if (level == null) {
      homeApiService.getMobileHomeAndToken(String.valueOf(4007),
          TokenStore.getTokenStore().getToken(),
          TokenStore.getTokenStore().getCsrfToken())
          .enqueue(new HttpCallback<BaseResponse<MobileHomeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MobileHomeBean>> call,
                BaseResponse<MobileHomeBean> response) {
              // Each section is cleared and rebuilt from this payload. The lists feed adapters and
              // click handlers, so their order must match the server's order.
              MobileHomeBean data = response.getData();
              //加载ads标签
              ads.clear();
              // Ads are reloaded only when the payload has at least one. On null or empty ads, ads
              // stays cleared and a toast asks the user to retry.
              if (data.getAds() != null && !(data.getAds().size() == 0)) {
                for (MobileHomeBean.AdsEntity adsEntity : data.getAds()) {
                  ads.add(adsEntity);
                }

                banner.notifyDataSetChanged();
                // With exactly one ad, looping and page dots are turned off. With two or more they
                // are turned back on, since an earlier load may have turned them off.
                if (ads.size() == 1) {
                  banner.setCanLoop(false);
                  banner.setPointViewVisible(false);
                } else {
                  banner.setCanLoop(true);
                  banner.setPointViewVisible(true);
                }

                banner.setPages(bannerAdapter, ads);
              } else {
                Toast.makeText(activity, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
              }
              //加载免费课标签
              freeEntities.clear();
              freeCourses.clear();
              // Each free entry goes into both parallel lists at the same index. This keeps
              // freeEntities aligned with what the row shows.
              for (MobileHomeBean.FreesEntity freesEntity : data.getFrees()) {
                freeEntities.add(freesEntity);
                CourseBean courseBean = new CourseBean();
                courseBean.setIslearning(freesEntity.getIslearning());
                courseBean.setImg(freesEntity.getImg());
                courseBean.setFavourable(freesEntity.getFavourable());
                freeCourses.add(courseBean);
              }
              if (freeCourses != null) {
                freeCourseAdapter.updateData(freeCourses);
              }

              //加载特惠标签
              saleCourses.clear();
              // Only title, price, original price, picture and id are copied for the sale row; the
              // click handler needs the id.
              for (MobileHomeBean.TemaisEntity temaisEntity : data.getTemais()) {
                CourseBean courseBean = new CourseBean();
                courseBean.setTitle(temaisEntity.getTitle());
                courseBean.setPrice(temaisEntity.getPrice());
                courseBean.setYprice(temaisEntity.getYprice());
                courseBean.setPic_url(temaisEntity.getPic_url());
                courseBean.setId(temaisEntity.getId());
                saleCourses.add(courseBean);
              }
              if (saleCourses != null) {
                saleCourseAdapter.updateData(saleCourses);
              }
              //加载热门标签
              hotCourses.clear();
              // The buyer count becomes text here. Id and sid are kept so the excellent-list click
              // can open the right course.
              for (MobileHomeBean.HotsEntity hotsEntity : data.getHots()) {
                MyExcellentCourseBean excellentCourseBean = new MyExcellentCourseBean();
                excellentCourseBean.setPrice(hotsEntity.getPrice());
                excellentCourseBean.setBuyCount(String.valueOf(hotsEntity.getBuyers()));
                excellentCourseBean.setImgUrl(hotsEntity.getPic_url());
                excellentCourseBean.setTest(hotsEntity.getQ_num());
                excellentCourseBean.setVideo(hotsEntity.getTotal_videos());
                excellentCourseBean.setTitle(hotsEntity.getTitle());
                excellentCourseBean.setYprice(hotsEntity.getYprice());
                excellentCourseBean.setId(hotsEntity.getId());
                excellentCourseBean.setSid(hotsEntity.getSid());
                hotCourses.add(excellentCourseBean);
              }
              // 初始化精品课
              updateExcellentCourses();
              // Assigned even when the payload has none, which leaves the free-course icon inert.
              bookableChapter = data.getBookable_chapter();
              // Ends the pull-to-refresh spinner. This is also harmless for loads started from
              // initData or the subject picker.
              crlRefresh.refreshComplete();
              dismissLoadingDialog();
            }

            // On error the lists keep their previous content; only the message is shown and both
            // progress indicators stop.
            @Override
            public void onError(int code, String message) {
              Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
              crlRefresh.refreshComplete();
              dismissLoadingDialog();
            }
          });
    } else {
      homeApiService.getMobileHomeWithIndexAndToken(index, level,
          TokenStore.getTokenStore().getToken(),
          TokenStore.getTokenStore().getCsrfToken())
          .enqueue(new HttpCallback<BaseResponse<MobileHomeBean>>() {
            // Handles the response exactly as the first branch's callback does, section by
            // section.
            @Override
            public void onSuccess(Call<BaseResponse<MobileHomeBean>> call,
                BaseResponse<MobileHomeBean> response) {
              MobileHomeBean data = response.getData();
              //加载ads标签
              ads.clear();
              if (data.getAds() != null && !(data.getAds().size() == 0)) {
                for (MobileHomeBean.AdsEntity adsEntity : data.getAds()) {
                  ads.add(adsEntity);
                }

                banner.notifyDataSetChanged();
                if (ads.size() == 1) {
                  banner.setCanLoop(false);
                  banner.setPointViewVisible(false);
                } else {
                  banner.setCanLoop(true);
                  banner.setPointViewVisible(true);
                }

                banner.setPages(bannerAdapter, ads);
              } else {
                Toast.makeText(activity, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
              }
              //加载免费课标签
              freeEntities.clear();
              freeCourses.clear();
              for (MobileHomeBean.FreesEntity freesEntity : data.getFrees()) {
                freeEntities.add(freesEntity);
                CourseBean courseBean = new CourseBean();
                courseBean.setIslearning(freesEntity.getIslearning());
                courseBean.setImg(freesEntity.getImg());
                courseBean.setFavourable(freesEntity.getFavourable());
                freeCourses.add(courseBean);
              }
              if (freeCourses != null) {
                freeCourseAdapter.updateData(freeCourses);
              }

              //加载特惠标签
              saleCourses.clear();
              for (MobileHomeBean.TemaisEntity temaisEntity : data.getTemais()) {
                CourseBean courseBean = new CourseBean();
                courseBean.setTitle(temaisEntity.getTitle());
                courseBean.setPrice(temaisEntity.getPrice());
                courseBean.setYprice(temaisEntity.getYprice());
                courseBean.setPic_url(temaisEntity.getPic_url());
                courseBean.setId(temaisEntity.getId());
                saleCourses.add(courseBean);
              }
              if (saleCourses != null) {
                saleCourseAdapter.updateData(saleCourses);
              }
              //加载热门标签
              hotCourses.clear();
              for (MobileHomeBean.HotsEntity hotsEntity : data.getHots()) {
                MyExcellentCourseBean excellentCourseBean = new MyExcellentCourseBean();
                excellentCourseBean.setPrice(hotsEntity.getPrice());
                excellentCourseBean.setBuyCount(String.valueOf(hotsEntity.getBuyers()));
                excellentCourseBean.setImgUrl(hotsEntity.getPic_url());
                excellentCourseBean.setTest(hotsEntity.getQ_num());
                excellentCourseBean.setVideo(hotsEntity.getTotal_videos());
                excellentCourseBean.setTitle(hotsEntity.getTitle());
                excellentCourseBean.setYprice(hotsEntity.getYprice());
                excellentCourseBean.setId(hotsEntity.getId());
                excellentCourseBean.setSid(hotsEntity.getSid());
                hotCourses.add(excellentCourseBean);
              }
              // 初始化精品课
              updateExcellentCourses();
              bookableChapter = data.getBookable_chapter();
              crlRefresh.refreshComplete();
              dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
              Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
              crlRefresh.refreshComplete();
              dismissLoadingDialog();
            }
          });
    }
  }

  @Override
  public void initListener() {
    // The callback only logs whether scrollY is zero; the cashback animation is driven by the
    // refresh layout's scroll listener instead.
    nestedScrollView.setScrollListener(crlRefresh, new ScrollViewWithListener.OnScrollListener() {
      @Override
      public void onScroll(NestedScrollView v, int scrollY, boolean scroled) {
        if (scrollY != 0) {
          LogUtil.d("testScroll: ainimate", "scroll");
        } else {
          LogUtil.d("testScroll: ainimate", "stop--");
        }
      }

      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {

      }
    });
    // Opens the web screen with a fixed page passed through the jump_url extra.
    ivCashback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(activity, WebDisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("jump_url", "https://activity.courses.example/shareRebates/#/");
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });
    rlSearchBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
      }
    });
    // Marks the row, shows its name in the top bar, closes the popup, maps the position to a
    // category pair and reloads. For example, position 2 gives "456"/"2" and uses the index
    // endpoint, while position 3 gives "467"/null and uses the first branch. A position above 5
    // leaves the previous pair unchanged.
    subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        subjectAdapter.setSelectedPosition(position);
        tvTopbarChangeSub.setText(subjectNames[position]);
        subjectPopup.dismiss();
        switch (position) {
          case 0:
            categoryId = "463";
            categoryLevel = null;
            break;
          case 1:
            categoryId = "454";
            categoryLevel = "2";
            break;
          case 2:
            categoryId = "456";
            categoryLevel = "2";
            break;
          case 3:
            categoryId = "467";
            categoryLevel = null;
            break;
          case 4:
            categoryId = "458";
            categoryLevel = null;
            break;
          case 5:
            categoryId = "459";
            categoryLevel = "2";
            break;
        }
        showLoadingDialog("正在加载中...");
        loadMobileHome(categoryId, categoryLevel);
      }
    });

    //点击事件监听
    banner.setOnItemClickListener(new OnBannerClickListener() {
      @Override
      public void onItemClick(int position) {
        String url = ads.get(position).getLinkurl();
        Intent intent = new Intent(activity, WebDisActivity.class);
        intent.putExtra("jump_url", url);
        startActivity(intent);
      }
    });

    // Ids come from hotCourses, not excellentCourses. The display copies carry no id or sid, and
    // both lists share positions.
    excellentAdapter.setOnItemClickListener(new ExcellentCourseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("cid", hotCourses.get(position).getId());
        intent.putExtra("subject_id", hotCourses.get(position).getSid());
        startActivity(intent);
      }
    });

    // Network type -1 means no connection: a toast appears and nothing opens. Type 1 opens the
    // player directly. Any other value counts as mobile data: the player opens only if the
    // CARD_NET_SWITCH preference is true, otherwise a dialog offers to open settings.
    rvFreeCourse.addOnItemTouchListener(new ItemClickListener(rvFreeCourse) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        Intent intent = new Intent(activity, VideoFullActivity.class);
        Bundle args = new Bundle();
        args.putString("pl_id", freeEntities.get(position).getPl_id());
        args.putString("shareId", freeEntities.get(position).getId());
        args.putString("title", freeEntities.get(position).getTitle());
        args.putString("picUrl", freeEntities.get(position).getImg());
        intent.putExtras(args);
        int networkType = NetworkUtils.getNetworkType(activity);
        // The preference is read on every tap, so a change made in settings applies to the next
        // tap.
        boolean canCardNet = PrefUtils.getBoolean(activity, "CARD_NET_SWITCH");
        // -1：无网络，1：wifi，其它为移动网络
        switch (networkType) {
          case -1:
            Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
          // Placing default before case 1 does not change matching: a Java switch still sends 1 to
          // its own case, so default catches only values other than -1 and 1.
          default:
            if (canCardNet) {
              startActivity(intent);
              Toast.makeText(activity, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
            } else {

              // The positive button opens SettingActivity and closes the dialog; the cancel button
              // just closes it.
              new MyDailogBuilder(activity)
                  .setTitle("提示")
                  .setContent("当前无wifi，是否允许用流量播放")
                  .setCancelButton()
                  .setPositiveButton("前往设置", new MyDailogBuilder.OnPositiveClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                      Intent intent_settings = new Intent(activity, SettingActivity.class);
                      startActivity(intent_settings);
                      dialog.dismiss();
                    }
                  })
                  .create().show();
            }
            break;
          case 1:
            startActivity(intent);
            break;
        }
      }
    });

    // The course id at the tapped position in saleCourses goes into a Bundle under cid for the
    // detail screen.
    rvSpecialPrice.addOnItemTouchListener(new ItemClickListener(rvSpecialPrice) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        Bundle bundle = new Bundle();
        CourseBean courseBean = saleCourses.get(position);
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        bundle.putString("cid", courseBean.getId());
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

    // Load-more is handed to the host activity only if it implements OnLoadMoreListener; otherwise
    // the tap does nothing.
    rlLoadmore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (getActivity() instanceof OnLoadMoreListener) {
          ((OnLoadMoreListener) getActivity()).loadMore();
        }
      }
    });

    ivFreeCourse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Does nothing before a home load has succeeded, because bookableChapter is null then.
        if (bookableChapter == null) {
          return;
        }
        // Opens the chapter detail screen with the chapter id from the last successful load.
        Intent intent = new Intent(activity, SuperChineseVideoDetailActivity.class);
        intent.putExtra("cid", bookableChapter.getId());
        startActivity(intent);
      }
    });

    // The first tap builds the dialog view, sets the contact text, copies the id to the clipboard,
    // wires the close icon and both app rows, and stores the dialog. Later taps only reshow it, so
    // the clipboard copy happens once per fragment instance.
    ivServise.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (serviceDialog == null) {
          View diaView = LayoutInflater.from(activity)
              .inflate(R.layout.service_dialog_layout, null, false);
          ImageView ivClose = diaView.findViewById(R.id.iv_close);
          TextView tvWeixinId = diaView.findViewById(R.id.tv_wechat_id);
          LinearLayout llWeixin = diaView.findViewById(R.id.ll_jump_qq);
          LinearLayout llWechat = diaView.findViewById(R.id.ll_jump_wechat);
          tvWeixinId.setText("微信号：13800000000 已复制");
          ClipboardManager cm = (ClipboardManager) activity.getSystemService(
              Context.CLIPBOARD_SERVICE);
          ClipData mClipData;
          // Copies the same number that the text above displays, so the text's claim that it was
          // copied holds.
          mClipData = ClipData.newPlainText("Label", "13800000000");
          cm.setPrimaryClip(mClipData);
          ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              serviceDialog.dismiss();
            }
          });
          // Launches the other app directly through an explicit package and launcher component,
          // with ACTION_MAIN, CATEGORY_LAUNCHER and FLAG_ACTIVITY_NEW_TASK.
          llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent();
              ComponentName cmp = new ComponentName("com.tencent.mm",
                  "com.tencent.mm.ui.LauncherUI");
              intent.setAction(Intent.ACTION_MAIN);
              intent.addCategory(Intent.CATEGORY_LAUNCHER);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.setComponent(cmp);
              startActivity(intent);
              serviceDialog.dismiss();
            }
          });
          // Opens a chat URI only if one of the two package names is installed; otherwise a toast
          // appears. The dialog closes either way.
          llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (AppInstallUtil.isAppInstalled(activity, "com.tencent.mobileqq")
                  || AppInstallUtil.isAppInstalled(activity, "com.tencent.tim")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "mqqwpa://im/chat?chat_type=wpa&uin=100000000")));
              } else {
                Toast.makeText(activity, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT)
                    .show();
              }
              serviceDialog.dismiss();
            }
          });

          // The width ratio is 0.86 and the result is kept in serviceDialog so the handlers above
          // and later taps can reach it.
          serviceDialog = new MyDailogBuilder(activity)
              .setCustomView(diaView, true)
              .setWidthRatio(0.86f)
              .setCancelable(false)
              .create()
              .show();
        } else {
          serviceDialog.show();
        }
      }
    });

    // Shows the picker only if it is not already showing. The mask is tinted first and cleared
    // again by the popup's dismiss listener. The popup is placed with TOP|RIGHT gravity, 15dp from
    // the right and 60dp plus the status bar height from the top.
    rlTopbarRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!subjectPopup.isShowing()) {
          mask.setBackgroundColor(Color.parseColor("#79f3f3f3"));
          subjectPopup.showAtLocation(mask, Gravity.TOP | Gravity.RIGHT,
              DensityUtils.dp2px(activity, 15),
              DensityUtils.dp2px(activity, 60) + StatusBarUtil.getStatusBarHeight(activity));
        }
      }
    });

    // Each subject tile opens CourseCenterActivity with its own int extra under "subject"; the six
    // tiles differ only in that value.
    llMath.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 9);
        startActivity(intent);
      }
    });

    llChemistry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 5);
        startActivity(intent);
      }
    });
    llChinese.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 1);
        startActivity(intent);
      }
    });

    llEnglish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 3);
        startActivity(intent);
      }
    });

    llPhysics.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 4);
        startActivity(intent);
      }
    });

    llPackage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CourseCenterActivity.class);
        intent.putExtra("subject", 8);
        startActivity(intent);
      }
    });
  }

  /**
   * Rebuilds excellentCourses from hotCourses as fresh objects. Price, buy count, image, test,
   * video, title and original price are copied, but id and sid are not. Empty hotCourses yields an
   * empty list, which still reaches the adapter.
   */
  public void updateExcellentCourses() {
    int courseSize = hotCourses.size();
    excellentCourses.clear();
    for (int i = 0; i < courseSize; i++) {
      MyExcellentCourseBean considerCourseBean = new MyExcellentCourseBean();
      MyExcellentCourseBean excellentCourseBean = hotCourses.get(i);
      considerCourseBean.setPrice(excellentCourseBean.getPrice());
      considerCourseBean.setBuyCount(String.valueOf(excellentCourseBean.getBuyCount()));
      considerCourseBean.setImgUrl(excellentCourseBean.getImgUrl());
      considerCourseBean.setTest(excellentCourseBean.getTest());
      considerCourseBean.setVideo(excellentCourseBean.getVideo());
      considerCourseBean.setTitle(excellentCourseBean.getTitle());
      considerCourseBean.setYprice(excellentCourseBean.getYprice());
      excellentCourses.add(considerCourseBean);
    }
    if (excellentCourses != null) {
      excellentAdapter.updateData(excellentCourses);
    }
  }

  /**
   * Each time the fragment becomes visible it reloads fully, with the loading dialog, using the
   * current category pair.
   */
  @Override
  public void onVisibleChanged(boolean isVisible) {
    if (isVisible) {
      initData();
    }
  }

  /**
   * A pull reloads without the loading dialog; the load callbacks end the spinner.
   */
  @Override
  public void onRefresh() {
    loadMobileHome(categoryId, categoryLevel);
  }

  @Override
  public void onScrollStopped() {
    animateCashback(false);
  }

  @Override
  public void onScrollStarted() {
    animateCashback(true);
  }

  /**
   * moveDistance is the screen width minus the icon's center x. For example, with a 1080 px
   * screen, left 960 and width 96, the center is 1008 and the distance is 72, pushing half the
   * icon off screen. It slides out only from translationX 0 and back only from exactly
   * moveDistance, so a call made mid-animation starts nothing.
   */
  public void animateCashback(boolean isMove) {
    //计算ivCashback右移的距离：屏幕宽度-ivCashback中点的横坐标
    int moveDistance = (ScreenUtils.getScreenWidth(activity)
        - (ivCashback.getLeft() + ivCashback.getWidth() / 2));
    if (isMove) {
      ObjectAnimator testAnimator = ObjectAnimator.ofFloat(ivCashback, "translationX",
          moveDistance);
      testAnimator.setDuration(800);
      if (ivCashback.getTranslationX() == 0) {
        testAnimator.start();
      }
    } else {
      ObjectAnimator testAnimator = ObjectAnimator.ofFloat(ivCashback, "translationX", 0);
      testAnimator.setDuration(800);
      if (ivCashback.getTranslationX() == moveDistance) {
        testAnimator.start();
      }
    }
  }

  /**
   * The host activity implements this to handle the load-more tap.
   */
  public interface OnLoadMoreListener {
    void loadMore();
  }

  /**
   * One holder per banner page. createView must run before bindView because bindView loads into
   * the view it stores.
   */
  private class BannerImageHolder implements BannerHolder<MobileHomeBean.AdsEntity> {
    private RoundImageView imageView;

    @Override
    public View createView(Context context) {
      // All eight corner radii are 0dp, so the image has square corners; FIT_XY stretches it to
      // fill the page.
      int radius = DensityUtils.dp2px(activity, 0);
      imageView = new RoundImageView(context, new float[] {radius, radius, radius, radius,
          radius, radius, radius, radius});
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      return imageView;
    }

    @Override
    public void bindView(Context context, int position, MobileHomeBean.AdsEntity data) {
      // Loads the ad's image URL into this page's view.
      imageLoader.loadImage(data.getImg(), imageView);
    }
  }
}
