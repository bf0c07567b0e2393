/*
 * Gates the app on a stored token, then builds a bottom tab bar whose pages are fragments tagged
 * with the tab titles. setupTabs recomputes the tabs list and the bar, then calls selectTab, which
 * brings every tagged fragment listed in ALL_TABS into line with that list. The tabs list,
 * currentTab and the children of layoutTabs are shared state, and a child's index must equal its
 * tab's index in the list. A launcher start runs boot, where InitTask feeds MainViewModel and the
 * ad's onAdFinish triggers the update check and the questionnaire. The rights LiveData, deep
 * links, navigation callbacks and EventBus events all end in setupTabs or selectTab.
 */
package com.veldanix.meten_me.uik.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.Ad;
import com.veldanix.meten_me.model.entity.Questionnaire;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.model.event.ChangeProductEvent;
import com.veldanix.meten_me.model.event.MainPointsTabEvent;
import com.veldanix.meten_me.model.event.UpdateProfileEvent;
import com.veldanix.meten_me.nettask.task.init.InitTask;
import com.veldanix.meten_me.nettask.taskimp.init.GetAdsTaskImp;
import com.veldanix.meten_me.nettask.taskimp.init.GetQuestionnaireTaskTaskImp;
import com.veldanix.meten_me.nettask.taskimp.init.InitTaskImp;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.ui.dialog.QustionnaireDialog;
import com.veldanix.meten_me.uik.hello.LightIndexFragment;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.find.FindFragment;
import com.veldanix.meten_me.uik.main.find.pick.PickFindFragment;
import com.veldanix.meten_me.uik.main.homepage.KHomepageFragment;
import com.veldanix.meten_me.uik.main.homepage.viphome.VipHomepageFragment;
import com.veldanix.meten_me.uik.main.maincourse.MainCourseFragment;
import com.veldanix.meten_me.uik.lecture.LectureFragment;
import com.veldanix.meten_me.uik.main.person.PersonFragment;
import com.veldanix.meten_me.uik.main.start.StartPageFragment;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_me.util.UpdateUtil;
import com.veldanix.meten_ui.widget.advertise.AdvertiseBean;
import com.veldanix.meten_ui.widget.advertise.AdvertiseLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and main screen: without a stored token it opens LoginActivity instead. A bottom
 * bar holds the tabs the current product implies (KAccountManger) plus the points tab when the
 * points right is granted; meten://app/main?tab=<title> selects a tab. A launch refreshes the token
 * and rights and shows the boot ad, then checks for an update and the questionnaire. With the
 * app's notifications off, every start shows NotifyClosedTipFragment. An open
 * student without a level picks one first (PickFindFragment, then RecommendFindFragment).
 */
public class MainActivity extends BaseActivity implements OnMainNavigationListener, StartPageFragment.OnStartPageListener {
    /**
     * Each title is at once the bar label, the fragment tag and the deep-link value, so the titles
     * must stay distinct.
     */
    private static final String TAB_HOME = "首页";
    private static final String TAB_COURSE = "课程";
    private static final String TAB_FIND = "发现";
    private static final String TAB_HELLO = "Hello";
    private static final String TAB_LECTURE = "讲座";
    // The push deep link meten://app/main?tab=奖学金 names this one.
    private static final String TAB_POINTS = "奖学金";
    private static final String TAB_PERSON = "我的";
    /**
     * Every tag that may be in the fragment manager must be listed here, so that selectTab and
     * changeProductEvent can find pages left over from an earlier tab layout. A new tab has to be
     * added here as well.
     */
    private static final String[] ALL_TABS = {TAB_HOME, TAB_COURSE, TAB_FIND, TAB_HELLO, TAB_LECTURE, TAB_POINTS, TAB_PERSON};

    /**
     * The order of this list is the order of the bar's children, and selectTab marks the selected
     * child by index on that basis.
     */
    private final List<String> tabs = new ArrayList<>();
    /**
     * May be null or name a tab that is no longer shown; selectTab then falls back.
     */
    private String currentTab;
    private LinearLayout layoutTabs;
    private MainViewModel mainViewModel;

    public static void startFromLogin(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out start never builds the main layout.
        if (TextUtils.isEmpty(KAccountManger.getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        layoutTabs = findViewById(R.id.layout_tabs);
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.getUserInfoLiveData().setValue(KAccountManger.getUserInfo());
        // Rights loaded by the home tab may show or hide the points tab.
        mainViewModel.rightsLiveData.observe(this, rights -> setupTabs());
        EventBus.getDefault().register(this);
        // Read before setupTabs so that the first selection follows the link. A tab that is absent
        // or not in the list falls back to home.
        currentTab = tabOf(getIntent());
        setupTabs();
        // Added on android.R.id.content so that it covers the tab bar too. The savedInstanceState
        // check avoids adding a second copy after recreation, when the fragment manager restores
        // the first one.
        if (savedInstanceState == null && tabs.contains(TAB_FIND) && KAccountManger.isOpen()
                && KAccountManger.getUserInfo().getLevel() == 0) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, PickFindFragment.newInstance()).commit();
        }
        // Only launcher intents run boot. startFromLogin sends an intent without an action, so it
        // skips the refresh and the ad.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            boot();
        }
        // Checked only on a fresh create, so rotation does not show the tip again.
        if (savedInstanceState == null && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotifyClosedTipFragment.newInstance().show(getSupportFragmentManager(), "notifyClosedTip");
        }
    }

    private void boot() {
        // The token and rights go into MainViewModel. A failure is ignored, which leaves the user
        // info taken from KAccountManger in onCreate.
        new InitTaskImp().init(new InitTask.InitResultListener() {
            @Override
            public void succeedToken(UserToken userToken) {
                mainViewModel.getUserInfoLiveData().setValue(userToken.getUserInfo());
            }

            @Override
            public void succeedRights(List<Right> rights) {
                mainViewModel.rightsLiveData.setValue(rights);
            }

            @Override
            public void failure(NetworkError error) {
            }
        });
        new GetAdsTaskImp().get(new OnResultListener<List<Ad>, NetworkError>() {
            @Override
            public void onSuccess(List<Ad> ads) {
                // Only the first ad is used. Empty, null and failed results still go through
                // showAd, because the update check and the questionnaire run only from onAdFinish.
                showAd(ads == null || ads.isEmpty() ? null : ads.get(0));
            }

            @Override
            public void onFailure(NetworkError error) {
                showAd(null);
            }
        });
    }

    private void showAd(Ad ad) {
        AdvertiseLayout layout = findViewById(R.id.layout_advertise);
        layout.setVisibility(View.VISIBLE);
        layout.setData(new AdvertiseLayout.OnAdListener() {
            @Override
            public void onAdClick(String url, String title) {
                // Closes the ad first so that the update check and the questionnaire still run,
                // then opens the ad's page.
                onAdFinish();
                MetenUtil.jumpToWeb(MainActivity.this, url, title, true, false, false, -1);
            }

            @Override
            public void onAdFinish() {
                layout.setVisibility(View.GONE);
                UpdateUtil.update();
                showQuestionnaire();
            }
        }, ad == null ? null : new AdvertiseBean(ad.getActTitle(), ad.getActPhoto(), ad.getActLink(), ad.getStandingTime()));
    }

    private void showQuestionnaire() {
        new GetQuestionnaireTaskTaskImp().get(new OnResultListener<Questionnaire, NetworkError>() {
            @Override
            public void onSuccess(Questionnaire q) {
                // The request may return after the activity has started finishing, and then no
                // dialog is shown.
                if (q != null && !isFinishing()) {
                    new QustionnaireDialog().showDialog(MainActivity.this, q.getMsgTitle(), q.getMsgContent(), args ->
                            MetenUtil.jumpToWeb(MainActivity.this, q.getLinkUrl(), q.getMsgTitle(), true, false, false, q.getMsgId()));
                }
            }

            @Override
            public void onFailure(NetworkError error) {
            }
        });
    }

    /**
     * The level pick is done: the find tab is made again with the new level and its mask.
     */
    @Override
    public void pageFinish() {
        // Removing the old page with commitNow lets selectTab find no fragment under that tag and
        // create a fresh FindFragment.
        Fragment find = getSupportFragmentManager().findFragmentByTag(TAB_FIND);
        if (find != null) {
            getSupportFragmentManager().beginTransaction().remove(find).commitNowAllowingStateLoss();
        }
        selectTab(TAB_FIND);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or unknown tab parameter leaves the current tab as it is, through selectTab's
        // fallback.
        selectTab(tabOf(intent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static String tabOf(Intent intent) {
        return intent.getData() == null ? null : intent.getData().getQueryParameter("tab");
    }

    /**
     * The tab set is either home, lecture, [points], person for ExploreVip, or home, course, Hello
     * or find, [points], person for the others, so three to five tabs in all.
     */
    private void setupTabs() {
        tabs.clear();
        tabs.add(TAB_HOME);
        if (KAccountManger.isExploreVip()) {
            tabs.add(TAB_LECTURE);
        } else {
            tabs.add(TAB_COURSE);
            tabs.add(KAccountManger.isHello() ? TAB_HELLO : TAB_FIND);
        }
        if (AccountPermission.isPoints()) {
            tabs.add(TAB_POINTS);
        }
        tabs.add(TAB_PERSON);
        // The bar is rebuilt from scratch so its children line up with the new tabs list.
        layoutTabs.removeAllViews();
        for (String tab : tabs) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, layoutTabs, false);
            tabView.setText(tab);
            tabView.setOnClickListener(v -> selectTab(tab));
            layoutTabs.addView(tabView);
        }
        // Reselecting also removes pages whose tabs have just disappeared.
        selectTab(currentTab);
    }

    /**
     * Shows the tab's page, creating it on first use; an unknown tab keeps the current one (or home).
     */
    private void selectTab(String tab) {
        // On a first launch without a link, currentTab is null and not in the list, so home is
        // chosen.
        if (!tabs.contains(tab)) {
            tab = tabs.contains(currentTab) ? currentTab : TAB_HOME;
        }
        currentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Pages whose tabs are no longer in the list, such as points after that right is lost, are
        // removed. The other existing pages are hidden.
        for (String name : ALL_TABS) {
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment != null && !tabs.contains(name)) {
                transaction.remove(fragment);
            } else if (fragment != null && !name.equals(tab)) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tab);
        if (fragment == null) {
            // Pages are created on first use and then kept, hidden, until removed.
            transaction.add(R.id.fl_content, newTabFragment(tab), tab);
        } else {
            transaction.show(fragment);
        }
        // Committing now lets callers such as pageFinish and changeProductEvent rely on the new
        // fragment state at once. It also allows the commit when it runs from LiveData or event
        // callbacks after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        // Relies on child i of the bar belonging to tabs.get(i).
        for (int i = 0; i < tabs.size(); i++) {
            layoutTabs.getChildAt(i).setSelected(tabs.get(i).equals(tab));
        }
    }

    /**
     * Each tab's page joins here as its module enters the build: home KHomepageFragment (or
     * VipHomepageFragment for ExploreVIP), course MainCourseFragment, find FindFragment, Hello
     * LightIndexFragment, lecture LectureFragment.newInstance(true), points through
     * ComponentPointsUtils.getPointsIndexFragment(), person the person tab.
     */
    private Fragment newTabFragment(String tab) {
        switch (tab) {
            case TAB_HOME:
                return KAccountManger.isExploreVip() ? VipHomepageFragment.newInstance() : KHomepageFragment.newInstance();
            case TAB_COURSE:
                return MainCourseFragment.newInstance();
            case TAB_FIND:
                return FindFragment.newInstance();
            case TAB_HELLO:
                return LightIndexFragment.newInstance();
            case TAB_LECTURE:
                return LectureFragment.newInstance(true);
            case TAB_POINTS:
                // The points page's class comes from ComponentPointsUtils and is created by name
                // through the FragmentFactory. Any title not listed in this switch gets
                // ErrorFragment.
                return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), ComponentPointsUtils.getPointsIndexFragment().getName());
            case TAB_PERSON:
                return PersonFragment.newInstance();
            default:
                return new ErrorFragment();
        }
    }

    @Override
    public void navigationToPoints() {
        // If the points tab is not shown, selectTab keeps the current tab.
        selectTab(TAB_POINTS);
    }

    @Override
    public void navigationToPerson() {
        selectTab(TAB_PERSON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainPointsTabEvent(MainPointsTabEvent event) {
        navigationToPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfileEvent(UpdateProfileEvent event) {
        // The profile was saved in KAccountManger, so it is re-read from there into the shared
        // LiveData.
        mainViewModel.getUserInfoLiveData().setValue(KAccountManger.getUserInfo());
    }

    /**
     * A new product may bring other tabs and pages: drop every page and lay the tabs out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeProductEvent(ChangeProductEvent event) {
        // Every page is removed, because a page such as home can differ by product even when its
        // tab title stays the same.
        mainViewModel.getUserInfoLiveData().setValue(KAccountManger.getUserInfo());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (String name : ALL_TABS) {
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        // Clearing currentTab makes setupTabs land on home under the new layout.
        currentTab = null;
        setupTabs();
    }
}
