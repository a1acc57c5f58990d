/*
 * Shows one subject's courses as ViewPager tabs, one page per course module that has courses, and
 * lets the user change subject from a top grid popup or a side list popup. The user can also
 * narrow the list by textbook version and by grade and semester through two filter popups. Every
 * change ends in loadChapters, which requests chapter data, groups the returned courses by module
 * id into courseMap (filtering by versionFilterIds when filterByVersion is set) and rebuilds the
 * pager adapter. The click handlers share state through fields: the version pick sets versionId
 * and selectedVersionIndex, opening the grade popup fills the grade lists for that version, and
 * the semester pick sets the filter flags, tokens and selectedUnitId before reloading.
 * initListener dereferences the popups and adapters that initPopupWindows creates, so it depends
 * on initView having run first.
 */
package com.valrira.primaryallsubstudy.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.activity.SubjectAdapter;
import com.valrira.primaryallsubstudy.adapter.BaseRecyclerAdapter;
import com.valrira.primaryallsubstudy.adapter.ChapterPagerAdapter;
import com.valrira.primaryallsubstudy.adapter.RvPopAdapter;
import com.valrira.primaryallsubstudy.baseclass.BaseFragment;
import com.valrira.primaryallsubstudy.baseclass.BaseResponse;
import com.valrira.primaryallsubstudy.bean.ChapterData;
import com.valrira.primaryallsubstudy.bean.CourseBeanPalcelable;
import com.valrira.primaryallsubstudy.bean.PagckageBeanPalcelable;
import com.valrira.primaryallsubstudy.callback.HttpCallback;
import com.valrira.primaryallsubstudy.utils.AppInstallUtil;
import com.valrira.primaryallsubstudy.utils.DensityUtils;
import com.valrira.primaryallsubstudy.utils.ScreenUtils;
import com.valrira.primaryallsubstudy.utils.dialog.MyDailogBuilder;
import com.valrira.primaryallsubstudy.utils.statusbarutil.StatusBarColorUtil;
import com.valrira.primaryallsubstudy.utils.statusbarutil.StatusBarUtil;
import com.valrira.primaryallsubstudy.view.FilterPopupWindow;
import com.valrira.primaryallsubstudy.view.IconTextView;
import com.valrira.primaryallsubstudy.view.LoadingView;
import com.valrira.primaryallsubstudy.view.TabLayout.TabLayout;

import itemclick.ItemClickListener;
import lazyload.LazyLoadable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 按学科浏览精品课程的页面，支持学科切换以及版本、年级筛选
 */
public class ExcellentCourseWithSubjectFragment extends BaseFragment implements LazyLoadable {

    /**
     * Opens the contact dialog; see the listener at the end of initListener.
     */
    @BindView(R.id.iv_servise)
    ImageView ivServise;
    /**
     * Page fragments for vpCourse. onSuccess clears and refills this list on each response, with
     * one entry per module whose course list is not empty.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int defaultPage = 1;//设置默认页
    /**
     * Current subject key into subjectNames. initView replaces it with the "subject" argument, the
     * subject grid and the side list overwrite it, and it is passed to the filter reloads.
     */
    private int subjectId = 9;//设置默认是小学数学
    /**
     * Selected textbook version id, where -1 means no version. The version click sets it from
     * versionIds, and a subject change from the grid resets it to -1.
     */
    private int versionId = -1;//默认不分版本
    private int selectedFilterIndex = 0;//刚进页面默认选中“不分版本”
    private int gradeFilterId = -1;//全部年级、全部季度的学段筛选id为-1

    /**
     * Grade id sent as the gradeid parameter of the semester reload. It stays -1 except when a
     * version and a specific grade and semester are all chosen. In that case it is taken from
     * gradeFilterIds at the index whose gradeFullNames entry matches.
     */
    private int selectedUnitId = -1;//选择的学期id
    private int selectedModuleId = -1;
    /**
     * Tab titles, one slot per module in moduleBeans order. Slots for modules with no courses stay
     * null.
     */
    private String[] moduleNames;//模块名

    /**
     * Passed as pageType by the subject grid and the semester reload. Nothing in this class
     * assigns it, so it stays 0, and onSuccess treats any pageType other than 1 as a reason to
     * rebuild the version lists.
     */
    private int pageNumber = 0;//章节数据接口的pageType

    /**
     * 版本和年级PopupWindow上的item数据包括其id的显示
     */
    private List<ChapterData.VersionsBean> versionBeans = new ArrayList<>();
    /**
     * Grades of the version chosen when the grade popup was last opened; the semester click builds
     * its filter tokens from these.
     */
    private List<ChapterData.VersionsBean.GradesBean> gradeBeans = new ArrayList<>();
    private List<ChapterData.ModulesBean> moduleBeans = new ArrayList<>();
    private List<ChapterData.CourseBean> courseBeans = new ArrayList<>();
    private List<ChapterData.PagckageBean> packageBeans = new ArrayList<>();
    /**
     * Module id string mapped to that module's courses. A LinkedHashMap keeps insertion order, and
     * put replaces the list of a module id that was seen before.
     */
    private Map<String, ArrayList<CourseBeanPalcelable>> courseMap = new LinkedHashMap<>();
    /**
     * Keyed by page position ("0", "1", ...), not by module id. Only "0" holds the package list
     * and the other keys hold null, so only the first module's page receives packages.
     */
    private Map<String, ArrayList<PagckageBeanPalcelable>> packageMap = new LinkedHashMap<>();
    /**
     * Parallel to allVersionNames, with the version whose id is -1 moved to the front. Because
     * versionNames is always a prefix of allVersionNames, index i in versionNames maps to
     * versionIds.get(i).
     */
    private List<Integer> versionIds = new ArrayList<>();
    private List<String> versionNames = new ArrayList<>();
    /**
     * Tokens matched against each course's getVersion() text. These are either plain grade ids,
     * matched as whole comma-separated tokens, or quoted "gradeId_versionId" strings, matched by
     * substring depending on filterBySemester.
     */
    private List<String> versionFilterIds=new ArrayList<>();

    private List<Integer> gradeIds = new ArrayList<>();
    /**
     * "全部" followed by each distinct grade name, which is a grade's full name with its last two
     * characters removed.
     */
    private List<String> gradeNames = new ArrayList<>();
    /**
     * gradeFilterIds and gradeFullNames are parallel: each grade of the selected version adds its
     * id here and its full name to gradeFullNames, with no de-duplication.
     */
    private List<Integer> gradeFilterIds = new ArrayList<>();
    private List<String> gradeFullNames = new ArrayList<>();
    /**
     * "全部" followed by the semester suffixes offered for the chosen grade. It is bound to
     * subGradeAdapter, and the semester click reads entries from it by position.
     */
    private List<String> subGradeNames = new ArrayList<>();

    /**
     * Every version name from the latest response that rebuilt the lists. filterVersions copies
     * either the first six or all of them into versionNames.
     */
    private List<String> allVersionNames=new ArrayList<>();

    private RvPopAdapter versionAdapter;
    private RvPopAdapter gradeAdapter;
    private RvPopAdapter subGradeAdapter;

    /**
     * Set by the semester click. filterByVersion turns on client-side filtering in onSuccess,
     * filterBySemester picks substring matching of quoted tokens over whole-token matching, and
     * hasSelectedFilter tells the version click whether to reload at once.
     */
    private boolean filterByVersion;
    private boolean filterBySemester;
    private boolean hasSelectedFilter;

    /**
     * Null until the first version pick; the grade button shows a toast instead of opening while
     * it is null.
     */
    private String selectedVersionName;
    /**
     * Position in versionNames and versionIds. The grade popup maps it to versionBeans as
     * described there.
     */
    private int selectedVersionIndex;

    /**
     * Read and written both by the grade click and by the text parsing when the grade popup opens.
     * "全部" means no specific grade.
     */
    private String selectedGradeName="全部";
    private int selectedGradeIndex;

    private String selectedSubGradeName="全部";
    private int selectedSubGradeIndex;

    /**
     * Number of modules whose course list came back empty. When it equals the module count, the
     * blank layout is shown.
     */
    private int emptyModuleCount;

    /**
     * Child fragment shown in place of the pager for subject 8, and hidden again when another
     * subject loads.
     */
    private PackageListFragment packageListFragment;
    /**
     * Built on the first tap of ivServise and reused afterwards, so the dialog view and its
     * listeners are set up once.
     */
    private AlertDialog serviceDialog;
    /**
     * Cached so that createView returns the same view tree on later calls instead of inflating
     * again.
     */
    private View rootView;
    /**
     * 学科选择菜单
     */
    private LinkedHashMap<Integer, String> subjectNames = new LinkedHashMap<>();
    /**
     * Names in the same order as subjectNames, so position n in the grid is the nth entry of the
     * map.
     */
    private List<String> subjectNameList = new ArrayList<>();
    private PopupWindow subjectMenuPopup;
    private PopupWindow sideMenuPopup;

    /**
     * Both filter popups are built non-focusable and not outside-touchable. They close through
     * their blank area, through a second tap on their button, or through code.
     */
    private FilterPopupWindow versionPopup;
    private FilterPopupWindow gradePopup;

    private SubjectAdapter subjectPickAdapter;
    private ChapterPagerAdapter chapterPagerAdapter;
    private RecyclerView versionRecycler;
    private RecyclerView gradeRecycler;
    /**
     * Tapping it hides it and lists all versions; reopening the version popup shows it again and
     * goes back to six versions.
     */
    private TextView showMoreView;//显示更多版本选项
    private View whiteBlockView;//显示当过滤器顶端的白色块
    private RecyclerView subjectRecycler;//科目选择框

    private RecyclerView subGradeRecycler;//季度选择框

    private RvPopAdapter subjectGridAdapter;//科目选择框内容的适配器

    private ListView subjectListView;        // 侧边筛选的列表
    /**
     * Labels for the side list, read from a string array resource. The tapped position indexes
     * this array and selects a case in the side list switch.
     */
    private String[] gradeFilterNames;

    private LoadingView loadingView;
    @BindView(R.id.mask)
    View mask;

    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    @BindView(R.id.itv_back)
    IconTextView itvBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_topbar_middle)
    LinearLayout llTopbarMiddle;

    @BindView(R.id.tv_topbar_change_sub)
    TextView tvTopbarChangeSub;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.rl_topbar_right)
    RelativeLayout rlTopbarRight;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_filter)//版本、年级选择层
            LinearLayout llFilter;
    @BindView(R.id.tv_version)
    IconTextView tvVersion;
    @BindView(R.id.tv_grade)
    IconTextView tvGrade;

    @BindView(R.id.vp_course)
    ViewPager vpCourse;

    @BindView(R.id.layout_loading)//缓冲内容
            FrameLayout layout_loading;

    @BindView(R.id.layout_blank)
    RelativeLayout layoutBlank;

    @BindView(R.id.tl_course)//标签
    TabLayout tlCourse;

    @Override
    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        // Inflates only on the first call and with attachToRoot false, so the container adds the
        // view itself. Later calls return the cached tree together with its bound views.
        if(rootView==null){
            rootView=layoutinflater.inflate(R.layout.fragment_excellent_course, viewgroup, false);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reapplies the white status bar view and the theme status bar colour on every
        // hidden-state change, both when the fragment is shown and when it is hidden.
        super.onHiddenChanged(hidden);
        StatusBarUtil.setStatusBar(activity, viewStatusBar, Color.WHITE, 1);
        StatusBarColorUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(activity, R.color.theme_color));
    }

    @Override
    public void initView(View view) {
        // Must run before the title lookup below, because subjectNames is empty until it has been
        // filled.
        initSubjects();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 has no entry in subjectNames, so
            // the title lookup would find no name.
            subjectId = bundle.getInt("subject");
            String title = subjectNames.get(subjectId);
            tvTitle.setText(title);
            // The back button appears only when the fragment is created with arguments. Without
            // arguments, the white status bar view is set here instead.
            showBackButton();
        } else {
            StatusBarUtil.setStatusBar(activity, viewStatusBar, Color.WHITE, 1);
        }
        StatusBarColorUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(activity, R.color.theme_color));
        // Two-ball loading animation with a 2000 ms cycle. Distances and radii are given in dp and
        // converted to pixels for the current screen density.
        loadingView = view.findViewById(R.id.loadingview);
        loadingView.setDuration(2000L);
        loadingView.setTwoBallColor(0xff1997eb);
        loadingView.setOneBallColor(Color.WHITE);
        loadingView.setDistance(DensityUtils.dp2px(getActivity(), 15f));
        loadingView.setMaxRadius(DensityUtils.dp2px(getActivity(), 7f));
        loadingView.setMinRadius(DensityUtils.dp2px(getActivity(), 3f));
        // Runs after subjectId is final, because the subject grid's initial selection is computed
        // from it.
        initPopupWindows();
    }

    public void showBackButton() {
        itvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化学科列表
     */
    private void initSubjects() {
        // With this order the grid shows 语文, 小学数学, 英语, so position 0 maps to key 1, position 1 to
        // key 9 and position 2 to key 3.
        subjectNames.put(1, "语文");
        subjectNames.put(9, "小学数学");
        subjectNames.put(3,"英语");

        // Copies the names in map order so the grid's positions line up with the map's entries.
        for (Map.Entry<Integer, String> entry : subjectNames.entrySet()) {
            String value = entry.getValue();
            subjectNameList.add(value);
        }
    }

    /**
     * 初始化PopupWindow页面
     */
    private void initPopupWindows() {
        /**
         * 学科PopupWindow
         */
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_statistics, null);//顶部的学科选择框
        // Three-column grid of subject names inside the top popup.
        subjectRecycler = view.findViewById(R.id.recyclerView_popwindown_chooseTime);
        subjectRecycler.setLayoutManager(new GridLayoutManager(activity, 3));

        subjectGridAdapter = new RvPopAdapter(activity, subjectNameList, 0);
        subjectRecycler.setAdapter(subjectGridAdapter);
        // indexOf returns -1 when subjectId has no name in the map, for example 0 from a bundle
        // without "subject".
        int indexSelected= subjectNameList.indexOf(subjectNames.get(subjectId));
        subjectGridAdapter.setSelectedPosition(indexSelected);
        subjectRecycler.addOnItemTouchListener(new ItemClickListener(subjectRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Walks the entries to find the key at the tapped position. For example, position
                // 2 reaches the third entry and sets subjectId to 3. A position past the last
                // entry leaves subjectId unchanged.
                int index = 0;
                for (Map.Entry<Integer, String> entry : subjectNames.entrySet()) {
                    if(index == vh.getAdapterPosition()){
                        subjectId = entry.getKey();
                    }
                    index++;
                }
                String value = subjectNames.get(subjectId);
                tvTitle.setText(value);

                //初始化所有参数
                filterByVersion = false;
                versionId = -1;
                selectedFilterIndex = 0;
                gradeFilterId = -1;
                selectedUnitId = -1;
                versionAdapter.setSelectedPosition(0);
                gradeAdapter.setSelectedPosition(-1);
                subGradeAdapter.setSelectedPosition(-1);
                tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));

                // pageNumber is 0, not 1, so onSuccess rebuilds the version lists for the new
                // subject.
                loadChapters(subjectId, pageNumber, -1, -1);
                // The highlight moves only after the reload starts. Dismissing the popup fires the
                // dismiss listener, which turns the arrow back and restores the window alpha.
                subjectGridAdapter.setSelectedPosition(vh.getAdapterPosition());
                subjectGridAdapter.notifyDataSetChanged();
                subjectMenuPopup.dismiss();
            }


            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        // Full-width popup that wraps its content height. Because it is focusable and
        // outside-touchable, a tap outside closes it and triggers the dismiss listener set in
        // initListener.
        subjectMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        subjectMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        subjectMenuPopup.setTouchable(true);
        subjectMenuPopup.setFocusable(true);
        subjectMenuPopup.setOutsideTouchable(true);

        /**
         * 侧边栏PopupWindow
         */
        View sideMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_find_subjectpick, null);
        subjectListView = sideMenuView.findViewById(R.id.listview_subject);
        gradeFilterNames = getResources().getStringArray(R.array.gradeFilter);
        // Side list of labels from gradeFilterNames; the item click sets the selected position on
        // this adapter.
        subjectPickAdapter = new SubjectAdapter(gradeFilterNames, activity);
        subjectListView.setAdapter(subjectPickAdapter);
        // The last constructor argument makes the side popup focusable, so it takes input until it
        // is dismissed.
        sideMenuPopup = new PopupWindow(sideMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sideMenuPopup.setFocusable(true);
        sideMenuPopup.setOutsideTouchable(true);
        // Clears the tint that the side-menu button puts on mask when it opens this popup.
        sideMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mask.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        /**
         * 过滤框PopupWindow
         */
        View optionView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_courseversions, null);//版本
        showMoreView=optionView.findViewById(R.id.tv_show_more);
        whiteBlockView=optionView.findViewById(R.id.view_white_block3);
        versionRecycler = optionView.findViewById(R.id.recyclerView_courseversion);
        // This popup is not outside-touchable, so its blank area is the in-popup way to close it;
        // the version button's selected state is cleared along with it.
        optionView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (versionPopup != null && versionPopup.isShowing()) {
                    versionPopup.dismiss();
                    tvVersion.setSelected(false);
                }
            }
        });

        versionRecycler.setLayoutManager(new GridLayoutManager(activity, 3));

        // The adapter is given the versionNames list itself. filterVersions refills that same list
        // and passes it back through setData.
        versionAdapter = new RvPopAdapter(activity, versionNames, 0);
        versionRecycler.setAdapter(versionAdapter);
        // Sized like the subject popup, but built non-focusable and not outside-touchable, so the
        // filter bar stays clickable while it is open.
        versionPopup = new FilterPopupWindow(optionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.setTouchable(true);
        versionPopup.setFocusable(false);
        versionPopup.setOutsideTouchable(false);

        // The grade layout holds two grids: grades in gradeRecycler and semesters in
        // subGradeRecycler.
        View gradeView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_gradeselect, null);//年级,带学期
        gradeRecycler = gradeView.findViewById(R.id.rv_grade_select);
        subGradeRecycler = gradeView.findViewById(R.id.rv_up_down_select);

        // Closes the grade popup from its blank area and clears the grade button's selected state.
        gradeView.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradePopup != null && gradePopup.isShowing()){
                    gradePopup.dismiss();
                    tvGrade.setSelected(false);
                }
            }
        });
        gradeRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        // Both grade adapters are bound to field lists that the grade button and the grade click
        // clear and refill later.
        gradeAdapter = new RvPopAdapter(activity, gradeNames, 0);
        gradeRecycler.setAdapter(gradeAdapter);

        subGradeRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        subGradeAdapter = new RvPopAdapter(activity, subGradeNames, 0);
        subGradeRecycler.setAdapter(subGradeAdapter);


        // Built like the version popup, so it also closes only through its blank area, its button
        // or code.
        gradePopup = new FilterPopupWindow(gradeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setTouchable(true);
        gradePopup.setFocusable(false);
        gradePopup.setOutsideTouchable(false);
    }

    @Override
    public void initData() {
        // Loads the current subject with pageType 2 and no version or grade. onVisibleChanged also
        // calls this method each time the fragment becomes visible.
        loadChapters(subjectId, 2,-1,-1);//全部版本、全部年级
    }


    /**
     * 根据学科切换和版本切换获取到对应数据
     *
     * @param subject   科目
     * @param pageType  接口页
     * @param versionId 版本id
     * @param gradeid   年级id
     */
    private void loadChapters(final int subject, final int pageType, final int versionId, final int gradeid) {


        // The loading dialog is shown only when layout_loading is hidden, because that layout
        // already covers the screen during the first load.
        if(layout_loading.getVisibility()!= View.VISIBLE){
            showLoadingDialog("正在加载中...");
        }

        // Subject 8 skips the network call. It swaps the pager for PackageListFragment and removes
        // vpCourse from llContainer; the next load of another subject appends it back as the last
        // child.
        if(subject==8){
            llFilter.setVisibility(View.GONE);
            tlCourse.setVisibility(View.GONE);
            vpCourse.setVisibility(View.GONE);
            llContainer.removeView(vpCourse);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                packageListFragment = new PackageListFragment();
                if (!packageListFragment.isAdded()) {
                    transaction
                            .add(R.id.fl_container, packageListFragment)
                            .show(packageListFragment).commitAllowingStateLoss();
                } else {
                    transaction
                            .show(packageListFragment).commitAllowingStateLoss();
                }
            // The subject 8 path makes no request, so it closes both loading indicators right
            // here.
            dismissLoadingDialog();
            layout_loading.setVisibility(View.GONE);
        }else{
            // Runs when leaving subject 8. It hides the package list, shows the filter bar, tabs
            // and pager again and appends vpCourse back into llContainer.
            if(packageListFragment!=null&&!packageListFragment.isHidden()){
                getActivity().getSupportFragmentManager().beginTransaction().hide(packageListFragment).commit();
                llFilter.setVisibility(View.VISIBLE);
                tlCourse.setVisibility(View.VISIBLE);
                vpCourse.setVisibility(View.VISIBLE);
                llContainer.addView(vpCourse);
            }
            // Subjects 1, 3, 7 and 9 have no filter bar; any other subject, including 2, shows it.
            if (subject == 1 || subject == 3 || subject == 7 || subject == 9) {
                llFilter.setVisibility(View.GONE);
            } else {
                llFilter.setVisibility(View.VISIBLE);
            }
            // The fourth query argument is fixed at -1 and the platform string is fixed at
            // "android". Only subject, pageType, version and grade change from call to call.
            Call<BaseResponse<ChapterData>> call = apiService.getChapterData(subject, versionId, gradeid, -1, pageType, "android");
            call.enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
                @Override
                public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                    // A reload with pageType 1, or for subject 7, keeps the current version lists.
                    // Otherwise both lists are rebuilt with the id -1 version moved to the front.
                    // For example, versions A(5), All(-1), B(8) become ids [-1, 5, 8] and names
                    // [All, A, B].
                    if (subject != 7 && pageType != 1) {//切换科目或版本时初始化版本选择的列表
                        versionBeans = response.getData().getVersions();
                        versionIds.clear();
                        allVersionNames.clear();
                        if (versionBeans != null) {
                            for (ChapterData.VersionsBean versionsBean : versionBeans) {
                                if (versionsBean.getId() == -1) {
                                    versionIds.add(0, versionsBean.getId());
                                    allVersionNames.add(0, versionsBean.getName());
                                    continue;
                                }
                                versionIds.add(versionsBean.getId());
                                allVersionNames.add(versionsBean.getName());
                            }
                        }                     
                    }
                    // Courses, packages and modules are each replaced by the new response; the
                    // regrouping below reads these fields.
                    courseBeans = response.getData().getCourse();
                    packageBeans=response.getData().getPackages();
                    moduleBeans = response.getData().getModules();                  
                    // This picks one of three ways to build courseMap. With filterByVersion false,
                    // every course is kept. Otherwise only courses whose getVersion() text
                    // holds one of versionFilterIds are kept. The two filtered branches differ in
                    // whether versionFilterIds holds plain grade ids, matched as whole tokens, or
                    // quoted "gradeId_versionId" tokens, matched by substring.
                    if (!filterByVersion) {
                           for (int i = 0; i < moduleBeans.size(); i++) {
                               ArrayList<CourseBeanPalcelable> tempBeans = new ArrayList<>();
                               String moduleId = String.valueOf(moduleBeans.get(i).getId());
                               for (int j = 0; j < courseBeans.size(); j++) {
                                   ChapterData.CourseBean courseBeanTemp = courseBeans.get(j);
                                   // The first module collects every course whatever its mid. Each
                                   // later module collects only courses whose mid text equals its
                                   // id. For example, with modules 10 and 20 and course mids "20",
                                   // "10", "20", module 10 gets all three courses and module 20
                                   // gets two.
                                   if (i == 0) {
                                       CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                       courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                       courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                       courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                       courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                       courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                       courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                       courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                       courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                       courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                       courseBeanPalcelable.setId(courseBeanTemp.getId());
                                       courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                       courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                       courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                       courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                       tempBeans.add(courseBeanPalcelable);
                                   } else {
                                       if (moduleId.equals(courseBeanTemp.getMid())) {
                                           CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                           courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                           courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                           courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                           courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                           courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                           courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                           courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                           courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                           courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                           courseBeanPalcelable.setId(courseBeanTemp.getId());
                                           courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                           courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                           courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                           courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                           tempBeans.add(courseBeanPalcelable);
                                       }
                                   }

                               }
                               // Writes the module's list under its id, replacing any list stored
                               // under that id by an earlier response.
                               courseMap.put(moduleId, tempBeans);
                           }

                       }else if(!filterBySemester){
                           // Same per-module layout as the unfiltered branch: module 0 takes every
                           // matching course, and later modules take matching courses with the
                           // same mid.
                           for (int i = 0; i < moduleBeans.size(); i++) {
                               ArrayList<CourseBeanPalcelable> tempBeans = new ArrayList<>();
                               String moduleId = String.valueOf(moduleBeans.get(i).getId());
                               for (int j = 0; j < courseBeans.size(); j++) {
                                   ChapterData.CourseBean courseBeanTemp = courseBeans.get(j);
                                   // Breaks after the first matching id, so a course that matches
                                   // several filter ids is added only once. A plain grade id must
                                   // match a whole comma-separated token: 1 is not 11.
                                   for (String s : versionFilterIds) {
                                       if(Arrays.asList(courseBeanTemp.getVersion().split(",")).contains(s)){
                                           if(i==0){
                                               CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                               courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                               courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                               courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                               courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                               courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                               courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                               courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                               courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                               courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                               courseBeanPalcelable.setId(courseBeanTemp.getId());
                                               courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                               courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                               courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                               courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                               tempBeans.add(courseBeanPalcelable);
                                               break;
                                           }else{
                                               if (moduleId.equals(courseBeanTemp.getMid())) {
                                                   CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                                   courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                                   courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                                   courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                                   courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                                   courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                                   courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                                   courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                                   courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                                   courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                                   courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                                   courseBeanPalcelable.setId(courseBeanTemp.getId());
                                                   courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                                   courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                                   courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                                   tempBeans.add(courseBeanPalcelable);
                                                   break;
                                               }
                                           }
                                       }
                                   }

                               }
                               // Modules whose courses all fail the token test get an empty list
                               // here, which counts toward emptyModuleCount.
                               courseMap.put(moduleId, tempBeans);

                           }


                       }else{
                           for (int i = 0; i < moduleBeans.size(); i++) {
                               ArrayList<CourseBeanPalcelable> tempBeans = new ArrayList<>();
                               String moduleId = String.valueOf(moduleBeans.get(i).getId());
                               for (int j = 0; j < courseBeans.size(); j++) {
                                   ChapterData.CourseBean courseBeanTemp = courseBeans.get(j);
                                   for (String s : versionFilterIds) {
                                       // The quote characters are part of each token. For example,
                                       // the token "3_5" with its quotes does not match text
                                       // containing "13_5" in quotes, because the character before
                                       // 3 there is 1, not a quote. Any other substring occurrence
                                       // does count.
                                       if(courseBeanTemp.getVersion().contains(s)){
                                           if(i==0){
                                               CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                               courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                               courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                               courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                               courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                               courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                               courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                               courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                               courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                               courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                               courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                               courseBeanPalcelable.setId(courseBeanTemp.getId());
                                               courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                               courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                               courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                               tempBeans.add(courseBeanPalcelable);
                                               break;
                                           }else{
                                               if (moduleId.equals(courseBeanTemp.getMid())) {
                                                   CourseBeanPalcelable courseBeanPalcelable = new CourseBeanPalcelable();
                                                   courseBeanPalcelable.setMid(courseBeanTemp.getMid());
                                                   courseBeanPalcelable.setTitle(courseBeanTemp.getTitle());
                                                   courseBeanPalcelable.setVideos(courseBeanTemp.getVideos());
                                                   courseBeanPalcelable.setTotal_videos(courseBeanTemp.getTotal_videos());
                                                   courseBeanPalcelable.setQ_num(courseBeanTemp.getQ_num());
                                                   courseBeanPalcelable.setBuyers(courseBeanTemp.getBuyers());
                                                   courseBeanPalcelable.setPrice(courseBeanTemp.getPrice());
                                                   courseBeanPalcelable.setCid(courseBeanTemp.getCid());
                                                   courseBeanPalcelable.setYprice(courseBeanTemp.getYprice());
                                                   courseBeanPalcelable.setPic_url(courseBeanTemp.getPic_url());
                                                   courseBeanPalcelable.setSid(courseBeanTemp.getSid());
                                                   courseBeanPalcelable.setId(courseBeanTemp.getId());
                                                   courseBeanPalcelable.setDesc(courseBeanTemp.getDescription());
                                                   courseBeanPalcelable.setHave_buy(courseBeanTemp.getHave_buy());
                                                   tempBeans.add(courseBeanPalcelable);
                                                   break;
                                               }
                                           }
                                       }
                                   }

                               }
                               courseMap.put(moduleId, tempBeans);

                           }
                       }

                    // All packages of the response are flattened into one list, whatever module
                    // they belong to.
                    ArrayList<PagckageBeanPalcelable> tempList=new ArrayList<>();
                    for (int k = 0; k < packageBeans.size(); k++) {
                        ChapterData.PagckageBean pagckageBean=packageBeans.get(k);
                        PagckageBeanPalcelable pagckageBeanPalcelable=new PagckageBeanPalcelable();
                        pagckageBeanPalcelable.setId(pagckageBean.getId());
                        pagckageBeanPalcelable.setTitle(pagckageBean.getTitle());
                        pagckageBeanPalcelable.setImg(pagckageBean.getImg());
                        pagckageBeanPalcelable.setCourse_num(pagckageBean.getCourse_num());
                        pagckageBeanPalcelable.setVideo_num(pagckageBean.getVideo_num());
                        pagckageBeanPalcelable.setQuestion_num(pagckageBean.getQuestion_num());
                        pagckageBeanPalcelable.setExpiry_date(pagckageBean.getExpiry_date());
                        pagckageBeanPalcelable.setPrice(pagckageBean.getPrice());
                        pagckageBeanPalcelable.setYprice(pagckageBean.getYprice());
                        pagckageBeanPalcelable.setBuyer_num(pagckageBean.getBuyer_num());
                        tempList.add(pagckageBeanPalcelable);
                    }
                    packageMap.put("0",tempList);
                    // Keys "1" up to size-1 are set to null, so every later page is created with
                    // no package list.
                    for (int i = 1; i < moduleBeans.size(); i++) {
                        packageMap.put(String.valueOf(i),null);
                    }

                    fragments.clear();
                    emptyModuleCount=0;
                    // k runs from 1 to the module count. Empty modules are skipped, so page order
                    // and k can differ. For example, with three modules and an empty second one,
                    // pages are created for k = 1 and k = 3, and the second page receives 3.
                    for (int k = 1; k < moduleBeans.size()+1; k++) {
                        String moduleId = String.valueOf(moduleBeans.get(k-1).getId());
                        // courseMap holds every module id of this response, because one of the
                        // three branches above put a list for each module.
                        if(courseMap.get(moduleId).size()==0){
                            emptyModuleCount++;
                        }else{

                            fragments.add(MyExcellentCourseWithSubjectFragment.newInstance(k, courseMap.get(moduleId),packageMap.get(String.valueOf(k-1))));
                        }
                    }

                    // The blank layout appears only when every module is empty. This includes a
                    // response with no modules at all, since 0 equals 0. The grade selections are
                    // then cleared.
                    if(emptyModuleCount!=moduleBeans.size()){
                        if(layoutBlank.isShown()){
                            layoutBlank.setVisibility(View.GONE);
                        }
                    }else{
                        if(!layoutBlank.isShown()){
                            layoutBlank.setVisibility(View.VISIBLE);
                            subGradeAdapter.setSelectedPosition(-1);
                            gradeAdapter.setSelectedPosition(-1);
                        }
                    }
                    //存放非空模块的标题
                    moduleNames = new String[moduleBeans.size()];
                    for (int k = 0; k < moduleBeans.size(); k++) {
                        String moduleId = String.valueOf(moduleBeans.get(k).getId());
                        if(courseMap.get(moduleId).size()!=0){
                            moduleNames[k] = moduleBeans.get(k).getName();
                        }
                    }

                    //初始化ViewPager的适配器，并设置给它
                    chapterPagerAdapter = new ChapterPagerAdapter(getActivity().getSupportFragmentManager(), fragments, moduleNames);
                    chapterPagerAdapter.notifyDataSetChanged();
                    vpCourse.setAdapter(chapterPagerAdapter);
                    // The tabs are wired after the adapter is set, so they take their titles from
                    // the new adapter.
                    tlCourse.setupWithViewPager(vpCourse);
                    layout_loading.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(int code, String msg) {
                    // Shows the server message as a toast and hides both loading indicators. The
                    // pager keeps whatever it showed before the failed request.
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    layout_loading.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            });
        }

    }
    /**
     * -1 fills versionNames with at most the first six names, and 0 fills it with all of them. Any
     * other value leaves the list empty and does not refresh the adapter.
     */
    private void filterVersions(int selectid){
        versionNames.clear();
        if(selectid==-1){
            for (int i = 0; i < 6 && i < allVersionNames.size(); i++) {
                String name = allVersionNames.get(i);
                versionNames.add(name);
            }
            versionAdapter.setData(versionNames);
        }else if(selectid==0) {
            for (int i = 0; i < allVersionNames.size(); i++) {
                String name = allVersionNames.get(i);
                versionNames.add(name);
            }
            versionAdapter.setData(versionNames);
        }

    }

    @Override
    public void initListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow is visible only when the fragment has arguments. It finishes the
                // whole host activity.
                getActivity().finish();
            }
        });

        // Toggles the subject popup. Before opening it, both filter popups are closed, the arrow
        // rotates to 180 degrees and the window is dimmed to 0.7 alpha.
        llTopbarMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjectMenuPopup != null && subjectMenuPopup.isShowing()) {
                    subjectMenuPopup.dismiss();
                } else {
                    if (versionPopup != null && versionPopup.isShowing()) {
                        versionPopup.dismiss();
                    }
                    if (gradePopup != null && gradePopup.isShowing()) {
                        gradePopup.dismiss();
                    }

                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
                    animator.setDuration(400).start();
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getActivity().getWindow().setAttributes(lp);
                    subjectMenuPopup.showAsDropDown(tvTitle);
                }
            }
        });

        // Runs on every dismissal, whether from an outside tap, a grid pick or the toggle. It
        // rotates the arrow back and restores full window alpha.
        subjectMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0f);
                animator.setDuration(400).start();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Closes the loading dialog from the callback that the semester adapter fires for its item
        // click.
        subGradeAdapter.setOnPopItemClickListener(new RvPopAdapter.OnPopItemClickListener() {
            @Override
            public void onPopItemClick() {
                    //点击后关闭加载框
                    dismissLoadingDialog();
            }
        });

        // Picking a grade only updates the selection, the button text and the semester list;
        // nothing reloads until a semester is picked. Picking "全部" keeps the previous semester
        // list.
        gradeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int i) {
               selectedGradeName=gradeNames.get(i);
               selectedGradeIndex=i;
               gradeAdapter.setSelectedPosition(i);
               tvGrade.setText(selectedGradeName + getResources().getString(R.string.icon_right_down_arraw));
               if(!selectedGradeName.equals("全部")){
               subGradeNames.clear();
               subGradeNames.add("全部");
                    for(ChapterData.VersionsBean.GradesBean gradesBean:gradeBeans){//遍历年级中名字，选取对应上册或者下册的名字
                        String filteredName=gradesBean.getName();
                        if(filteredName.contains(selectedGradeName)){
                            // Takes the last two characters as the semester. For example, grade
                            // "二年级" with grade names 二年级上册 and 二年级下册 gives ["全部", "上册", "下册"].
                            String downOrUpName=filteredName.substring(filteredName.length()-2);//取末位上册或下册
                            subGradeNames.add(downOrUpName);
                        }
                    }
               subGradeAdapter.setData(subGradeNames);
                  }

           }
        });

        // Turns the grade and semester pair into one of eight filter setups, then reloads and
        // closes the grade popup. Each setup first resets selectedUnitId to -1.
        subGradeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int i) {
               selectedSubGradeName=subGradeNames.get(i);
               selectedSubGradeIndex=i;
               subGradeAdapter.setSelectedPosition(i);
               selectedUnitId=-1;
               tvGrade.setSelected(false);

               if(selectedGradeName.equals("全部")){
                   if(versionId==-1){
                       // No grade, no version and no semester: matches courses against every grade
                       // id of the selected version as whole tokens.
                       if(selectedSubGradeName.equals("全部")){
                           selectedUnitId=-1;
                           filterByVersion=true;
                           filterBySemester=false;
                           versionFilterIds.clear();
                           for (ChapterData.VersionsBean.GradesBean gradesBean : gradeBeans) {
                               versionFilterIds.add(String.valueOf(gradesBean.getId()));
                           }
                       }else{
                           // No grade or version but a specific semester: keeps the ids of grades
                           // whose names contain that semester, such as every name containing 上册.
                           selectedUnitId=-1;
                           filterByVersion=true;
                           filterBySemester=false;
                           versionFilterIds.clear();
                           for (ChapterData.VersionsBean.GradesBean gradesBean : gradeBeans) {
                               String bookName = gradesBean.getName();
                               if(bookName.contains(selectedSubGradeName))
                               versionFilterIds.add(String.valueOf(gradesBean.getId()));
                           }
                       }
                    }else{
                       // A version is set but no grade and no semester: filterBySemester keeps its
                       // old value, but filterByVersion false skips client filtering, so only the
                       // versionId request argument narrows the result.
                       if(selectedSubGradeName.equals("全部")){
                           selectedUnitId=-1;
                           filterByVersion=false;
                       }else{
                           // A version and a semester but no grade: builds quoted
                           // "gradeId_versionId" tokens for grades whose names contain the
                           // semester, and matches them by substring.
                           selectedUnitId = -1;
                           filterByVersion = true;
                           filterBySemester = true;
                           versionFilterIds.clear();
                           for (ChapterData.VersionsBean.GradesBean gradesBean : gradeBeans) {
                               String bookName = gradesBean.getName();
                               if (bookName.contains(selectedSubGradeName))
                                   versionFilterIds.add("\"" + gradesBean.getId() + "_" + versionId + "\"");//过滤季度和版本
                           }
                       }

                    }
               }else{
                   if(versionId==-1){
                       // A grade but no version and no semester: keeps the ids of every grade
                       // whose name contains the grade name.
                       if(selectedSubGradeName.equals("全部")){
                            selectedUnitId = -1;
                            tvGrade.setText(selectedGradeName + getResources().getString(R.string.icon_right_down_arraw));
                            filterByVersion = true;
                            filterBySemester = false;//只过滤有年级名的版本
                            versionFilterIds.clear();
                            for (ChapterData.VersionsBean.GradesBean gradesBean : gradeBeans) {
                                String bookName = gradesBean.getName();
                                if (bookName.contains(selectedGradeName))
                                    versionFilterIds.add(String.valueOf(gradesBean.getId()));
                            }

                       }else{
                           // A grade and a semester but no version: matches names containing the
                           // two joined, for example 二年级 plus 上册 gives 二年级上册.
                           selectedUnitId=-1;
                           tvGrade.setText(selectedGradeName+getResources().getString(R.string.icon_right_down_arraw));
                           filterByVersion=true;
                           filterBySemester=false;
                           versionFilterIds.clear();
                           for(ChapterData.VersionsBean.GradesBean gradesBean:gradeBeans){
                               String bookName=gradesBean.getName();
                               if(bookName.contains(selectedGradeName+selectedSubGradeName))
                               versionFilterIds.add(String.valueOf(gradesBean.getId()));
                           }
                       }
                   }else{
                       // A grade and a version but no semester: builds quoted tokens for every
                       // grade whose name contains the grade name.
                       if(selectedSubGradeName.equals("全部")){
                            tvGrade.setText(selectedGradeName + getResources().getString(R.string.icon_right_down_arraw));
                            selectedUnitId = -1;
                            filterByVersion = true;
                            filterBySemester = true;
                            versionFilterIds.clear();
                           for (ChapterData.VersionsBean.GradesBean gradesBean : gradeBeans) {
                               String bookName=gradesBean.getName();
                               if(bookName.contains(selectedGradeName))
                                   versionFilterIds.add("\"" + gradesBean.getId() + "_" + versionId + "\"");//过滤季度和版本
                           }
                       }else{
                            // A grade, a version and a semester: client filtering is off and the
                            // server receives the grade id. If the full name appears more than
                            // once, the last match wins; if nothing matches, selectedUnitId stays
                            // -1.
                            filterByVersion = false;
                            filterBySemester= false;
                            tvGrade.setText(selectedGradeName + selectedSubGradeName + getResources().getString(R.string.icon_right_down_arraw));
                            String gradeFullName = selectedGradeName + selectedSubGradeName;
                            for (int i1 = 0; i1 < gradeFullNames.size(); i1++) {
                                if (gradeFullNames.get(i1).equals(gradeFullName)) {
                                    selectedUnitId = gradeFilterIds.get(i1);
                               }
                         }

                       }
                   }

               }
               // Reloads with pageNumber (0), so the version lists are rebuilt too.
               // hasSelectedFilter is set afterwards, so later version picks reload at once.
               loadChapters(subjectId, pageNumber, versionId,selectedUnitId);
               hasSelectedFilter =true;
               gradePopup.dismiss();

           }
        });
        // Reads the name and the id at the same index. This works because versionNames is a prefix
        // of allVersionNames, whose order matches versionIds.
        versionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                selectedVersionName = versionNames.get(i);
                selectedVersionIndex=i;
                versionId = versionIds.get(selectedVersionIndex);//选择的版本id
                tvVersion.setText(selectedVersionName + getResources().getString(R.string.icon_right_down_arraw));
                versionAdapter.setSelectedPosition(i);
                tvVersion.setSelected(false);

                // Before any semester pick, the two simulated clicks close this still-open popup
                // and open the grade popup, with no reload. After one, the new version reloads
                // with the current unit id and the popup closes.
                if(!hasSelectedFilter){
                    tvVersion.performClick();
                    tvGrade.performClick();
                }else{
                    loadChapters(subjectId, 2, versionId, selectedUnitId);
                    tvVersion.performClick();
                }
            }
        });

        // Hides the button and the white block that goes with it, then lists every version.
        showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreView.setVisibility(View.GONE);
                whiteBlockView.setVisibility(View.GONE);
                filterVersions(0);


            }
        });

        // Toggles the version popup. An open grade popup is closed first through its button's own
        // handler. Each opening resets the list to six entries and shows the more button.
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gradePopup.isShowing())
                tvGrade.performClick();//先关闭年级选择框
                if (!versionPopup.isShowing()) {
                    versionPopup.showAsDropDown(llFilter);
                    showMoreView.setVisibility(View.VISIBLE);
                    whiteBlockView.setVisibility(View.VISIBLE);
                    tvVersion.setSelected(true);
                    filterVersions(-1);
                }else{
                    tvVersion.setSelected(false);
                    versionPopup.dismiss();
                }
            }
        });

        // Closes an open version popup first, then requires a chosen version before the grade
        // popup can open. Each opening rebuilds the grade and semester lists from that version.
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(versionPopup.isShowing())
                tvVersion.performClick();
                if(selectedVersionName==null){
                    Toast.makeText(activity,"请先选择具体版本！",Toast.LENGTH_SHORT).show();
                }else{
                    tvGrade.setSelected(true);
                    if (!gradePopup.isShowing()) {
                        gradePopup.showAsDropDown(llFilter);
                        ChapterData.VersionsBean selectedVersionsBean;
                        // Maps the version position to versionBeans. With three beans, position 0
                        // gives bean 2 and position 2 gives bean 1.
                        if(selectedVersionIndex==0){
                            //选中第一项时取最后一个版本
                            selectedVersionsBean=versionBeans.get(versionBeans.size()-1);
                        }else{
                            selectedVersionsBean=versionBeans.get(selectedVersionIndex-1);
                        }//否则取前一位的版本
                        gradeBeans=selectedVersionsBean.getGrades();
                        gradeNames.clear();
                        gradeFilterIds.clear();
                        gradeFullNames.clear();
                        gradeNames.add("全部");
                        //获取年级标题和对应的id
                        for (ChapterData.VersionsBean.GradesBean gradeBean : gradeBeans) {
                            String fullName=gradeBean.getName();//例如二年级上册
                            // Drops the last two characters of the full name and adds the result
                            // only if it is new. Full names and ids are still added for every
                            // grade, so they stay parallel.
                            String gradeName=fullName.substring(0,fullName.length()-2);//二年级
                            if(!gradeNames.contains(gradeName))
                            gradeNames.add(gradeName);//去重
                            gradeFullNames.add(fullName);//取得全名与id
                            gradeFilterIds.add(gradeBean.getId());
                        }

                        gradeAdapter.setData(gradeNames);

                        // With a specific grade chosen, the semester list holds only that grade's
                        // suffixes; otherwise it falls back to 全部, 上册 and 下册.
                        if(!selectedGradeName.equals("全部")){
                            subGradeNames.clear();
                            subGradeNames.add("全部");
                            for(ChapterData.VersionsBean.GradesBean gradesBean:gradeBeans){//遍历年级中名字，选取对应上册或者下册的名字
                                String filteredName=gradesBean.getName();
                                if(filteredName.contains(selectedGradeName)){
                                    String downOrUpName=filteredName.substring(filteredName.length()-2);//取末位上册或下册
                                    subGradeNames.add(downOrUpName);
                                }
                            }

                            subGradeAdapter.setData(subGradeNames);

                        }else{
                            subGradeNames.clear();
                            subGradeNames.add("全部");
                            subGradeNames.add("上册");
                            subGradeNames.add("下册");
                            subGradeAdapter.setData(subGradeNames);
                        }
                        //从按钮文字中解析已选的年级和学期
                        String gradeNameDefault="";
                        String subGradeDefault="";
                        if(tvGrade.getText().length()>4){
                            String textInButton=tvGrade.getText().toString();
                            gradeNameDefault=textInButton.substring(0,tvGrade.length()-3);
                            subGradeDefault=textInButton.substring(tvGrade.length()-3,tvGrade.length()-1);
                            selectedGradeName=gradeNameDefault;
                        }

                        // Highlights the entries that match the parsed text; the last match wins,
                        // and with no match the earlier selection stays.
                        for (int i1 = 0; i1 < gradeNames.size(); i1++) {

                            if (gradeNames.get(i1).equals(gradeNameDefault)) {
                                gradeAdapter.setSelectedPosition(i1);
                            }
                        }
                        for (int i1 = 0; i1 < subGradeNames.size(); i1++) {
                            if (subGradeNames.get(i1).equals(subGradeDefault)) {
                                subGradeAdapter.setSelectedPosition(i1);
                            }
                        }
                    }else{
                        tvGrade.setSelected(false);
                        gradePopup.dismiss();
                    }
                }
            }
        });

        //右上角按钮弹出侧边菜单
        rlTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sideMenuPopup.isShowing()) {
                    mask.setBackgroundColor(Color.parseColor("#79f3f3f3"));
                    sideMenuPopup.showAtLocation(mask,
                            Gravity.TOP | Gravity.RIGHT,
                            DensityUtils.dp2px(activity, 15f),
                            DensityUtils.dp2px(activity, 60f) +StatusBarUtil.getStatusBarHeight(activity));
                }
            }
        });
        //点击侧边科目筛选
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The button text is copied from gradeFilterNames at the tapped position, so the
                // label and the switch case come from the same index.
                subjectPickAdapter.setSelectedPosition(position);
                tvTopbarChangeSub.setText(gradeFilterNames[position]);
                sideMenuPopup.dismiss();

                // These load calls run before the visibility changes on purpose. loadChapters
                // itself shows llFilter for subjects outside 1, 3, 7 and 9, so the lines after it
                // must run last to take effect. Position 0 uses pageType 1, which keeps the
                // current version list. Position 1 also clears hasSelectedFilter. Each keeps its
                // subject in subjectId, which the later filter reloads use.
                switch (position) {
                    case 0:
                        filterByVersion = false;
                        subjectId = 2;
                        loadChapters(2, 1,-1, -1);
                        if (llFilter.isShown()) {
                            llFilter.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        filterByVersion=false;
                        hasSelectedFilter =false;
                        subjectId = 2;
                        loadChapters(2, 2,-1, -1);
                        if (!llFilter.isShown()) {
                            llFilter.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        filterByVersion = false;
                        subjectId = 7;
                        loadChapters(7, 2,-1, -1);
                        if (llFilter.isShown()) {
                            llFilter.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        // The first tap builds the dialog and copies the shown id to the clipboard, matching the
        // "已复制" text. Later taps only show the cached dialog again and do not copy again.
        ivServise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceDialog==null){
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.service_dialog_layout, null, false);
                    ImageView iv_close = dialogView.findViewById(R.id.iv_close);
                    TextView tv_wechat_id = dialogView.findViewById(R.id.tv_wechat_id);
                    tv_wechat_id.setText("微信号：12345678900 已复制");
                    LinearLayout ll_jump_qq = dialogView.findViewById(R.id.ll_jump_qq);
                    LinearLayout ll_jump_wechat = dialogView.findViewById(R.id.ll_jump_wechat);
                    ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    String myWID = "12345678900";
                    ClipData myClip = ClipData.newPlainText("Label", myWID);
                    myClipboard.setPrimaryClip(myClip);

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.dismiss();
                        }
                    });
                    // Starts another app's launcher activity by its explicit component, as a new
                    // task, and then closes the dialog.
                    ll_jump_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                            serviceDialog.dismiss();
                        }
                    });
                    ll_jump_qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fires a VIEW intent with a custom-scheme URI only when either of the
                            // two packages is installed; otherwise it shows a toast. The dialog
                            // closes in both cases.
                            if(AppInstallUtil.isAppInstalled(activity,"com.tencent.mobileqq")||AppInstallUtil.isAppInstalled(activity,"com.tencent.tim")){
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1234567890")));
                            }else{
                                Toast.makeText(activity,"未检测到QQ，请先安装QQ~",Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();
                        }
                    });
                    // The dialog is 0.86 of the screen width and is built with
                    // setCancelable(false); its close icon and the two jump rows dismiss it.
                    serviceDialog=new MyDailogBuilder(activity)
                            .setCustomView(dialogView, true)
                            .setWidthRatio(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                }else{
                    serviceDialog.show();
                }
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Each time the fragment becomes visible it reloads through initData. The version and
        // grade fields keep their values, but the request is sent without them.
        if(isVisible){
            initData();
        }
    }
}
