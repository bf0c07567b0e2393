/*
 * Shows an exercise or test page in a WebView and turns the page's JavaScript calls into app
 * actions. Static starters build a PagerConfig for preview, review, entrance or upgrade tests and
 * launch the screen through quickStart. onCreate takes the config from a deep-link Uri or from the
 * "config" extra and adds the current user id. initWebView then loads the URL and, after each page
 * finishes, hands the account token and app parameters to the page. The page calls eventAppParams,
 * event2 and event through the "MetenApp" bridge to show the completion dialog, post star-score
 * events on EventBus, or close the screen. The dialog calls back through PagerBridgeListener for
 * retry, error report, next and home.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.util.webview.WebViewUtil;
import com.veldanix.meten.web.WebViewUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.model.event.PreviewPagerResultEvent;
import com.veldanix.meten_me.model.event.ReviewPagerResultEvent;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.open.PointToast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PagerWebActivity extends BaseActivity implements PagerCompleteDialog.PagerBridgeListener {
    /**
     * Page values sent by the page's event call that close this screen.
     */
    private static final int GO_BACK = -1;
    private static final int GO_HOME = 0;
    private WebView mWebView;
    private String mUrl, mTitle;
    private Toolbar toolbar;
    private TextView tvTitle;
    private ProgressBar progressBar;
    /**
     * Created with the activity on the main thread; JavaScript bridge methods run on a WebView
     * background thread, so their UI work is posted through this handler.
     */
    private Handler mHandler = new Handler();
    private FrameLayout mWebViewContent;
    private PagerConfig config;

    /**
     * Only the lesson ids, preview type and FinishPreviewPractice event type are set, so testId
     * and reviewTypeId stay at the constructor default of 0.
     */
    public static void startFromPreview(Context context, Lesson lesson, int previewTypeId, InitTestDto preview) {
        PagerConfig pagerConfig = new PagerConfig();
        pagerConfig.setLessonId(lesson.getLessonId());
        pagerConfig.setProductLevelId(lesson.getLevelId());
        pagerConfig.setTitle(preview.getTitle());
        pagerConfig.setUrl(preview.getTestUrl());
        pagerConfig.setPreviewTypeId(previewTypeId);
        pagerConfig.setEventType(RewardEvent.FinishPreviewPractice.getValue());
        quickStart(context, pagerConfig);
    }


    /**
     * Mirrors startFromPreview for review pages: it sets reviewTypeId and the FinishReview event
     * type and leaves previewTypeId and testId at 0.
     */
    public static void startFromReview(Context mContext, Lesson lesson, int reviewTypeId, InitTestDto reviewDto) {
        PagerConfig pagerConfig = new PagerConfig();
        pagerConfig.setLessonId(lesson.getLessonId());
        pagerConfig.setProductLevelId(lesson.getLevelId());
        pagerConfig.setTitle(reviewDto.getTitle());
        pagerConfig.setUrl(reviewDto.getTestUrl());
        pagerConfig.setReviewTypeId(reviewTypeId);
        pagerConfig.setEventType(RewardEvent.FinishReview.getValue());
        quickStart(mContext, pagerConfig);
    }


    /**
     * 预习测试
     **/
    public static final int PREVIEW_TEST = 201;
    /**
     * 预习词汇
     **/
    public static final int PREVIEW_VOCABULARY = 202;
    /**
     * 预习语法
     **/
    public static final int PREVIEW_GRAMMAR = 203;

    /**
     * 复习测试
     **/
    public static final int REVIEW_TEST = 204;
    /**
     * 复习视频
     **/
    public static final int REVIEW_VIDEO = 205;
    /**
     * 复习OC
     **/
    public static final int REVIEW_OC = 206;

    /**
     * 入学测试
     **/
    public static final int ENTRY_shcool = 101;

    /**
     * 升级测试
     **/
    public static final int UPGRADE = 102;

    /**
     * 荣耀榜
     **/
    public static final int RANK = 100;
    /**
     * 毕业测试
     **/
    public static final int graduate = 103;


    /**
     * Entrance exams carry a test id and a level but no lesson id, which stays 0.
     */
    public static void starEntryTest(Context context, CourseGrounp entranceExam) {
        PagerConfig pagerConfig = new PagerConfig();
        pagerConfig.setProductLevelId(entranceExam.getLevelId());
        pagerConfig.setTestId(entranceExam.getTestId());
        pagerConfig.setTitle(entranceExam.getTestName());
        pagerConfig.setUrl(entranceExam.getTestUrl());
        pagerConfig.setEventType(RewardEvent.FinishEntranceExam.getValue());
        quickStart(context, pagerConfig);
    }
    public static void startUpgradeTest(Context context, CourseGrounp upgradeExam) {
        PagerConfig pagerConfig = new PagerConfig();
        pagerConfig.setProductLevelId(upgradeExam.getLevelId());
        pagerConfig.setTestId(upgradeExam.getTestId());
        pagerConfig.setTitle(upgradeExam.getTestName());
        pagerConfig.setUrl(upgradeExam.getTestUrl());
        pagerConfig.setEventType(RewardEvent.FinishUpgradeExam.getValue());
        quickStart(context, pagerConfig);
    }


    /**
     * The config goes in as a Parcelable extra under "config", the same key onCreate reads back
     * when the intent has no Uri data.
     */
    public static void quickStart(Context context, PagerConfig pagerConfig) {
        Intent intent = new Intent();
        intent.setClass(context, PagerWebActivity.class);
        intent.putExtra("config", pagerConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        if (window != null) {
            // The keyboard stays hidden when the screen opens, and the layout resizes when it
            // appears so that inputs on the web page are not covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(R.layout.activity_pager_web);
        // Deep-link data takes precedence over the extra; in that case any int field missing from
        // the Uri becomes -1 instead of 0.
        if (getIntent().getData() != null) {
            config = PagerConfig.getByUri(getIntent().getData());
        } else {
            config = getIntent().getParcelableExtra("config");
        }

        // The user id is written in both paths before the config is handed to the completion
        // dialog.
        config.setEmeUserId(KAccountManger.getEmUserId());




        mUrl = config.getUrl();
        mTitle = config.getTitle();
        mWebViewContent = findViewById(R.id.webView_content);
        progressBar = findViewById(R.id.progressbar);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        // mTitle may be empty here; onReceivedTitle then fills the toolbar with the page's own
        // title.
        tvTitle.setText(mTitle);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        initWebView();
    }

    private void initWebView() {
        // The WebView is created in code with the context from getFixedContext and added to the
        // container, rather than being declared in the layout.
        mWebView = new WebView(getFixedContext(this));
        if (mWebView == null) {
            showToast("WebView 未初始化完成...");
            finish();
        } else {
            WebViewUtils.configWebView(mWebView);
            mWebViewContent.addView(mWebView);
            WebChromeClient webChromeClient = initWebChromeClient();
            mWebView.setWebChromeClient(webChromeClient);
            VdsAgent.setWebChromeClient(mWebView, webChromeClient);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    WebViewUtil.getToken(webView, KAccountManger.getToken());
                    WebViewUtil.setAppParams(mWebView);
                }
            });
            // Exposes this activity to page scripts as window.MetenApp; only methods marked
            // @JavascriptInterface can be called from the page.
            mWebView.addJavascriptInterface(PagerWebActivity.this, "MetenApp");
            WebViewUtils.loadPage(mWebView, mUrl);
        }



    }

    /**
     * Runs on the WebView's bridge thread. Only the dialog is moved to the main thread; the
     * EventBus posts below are sent from the calling thread.
     */
    @JavascriptInterface
    public void eventAppParams(String parameters) {
        Log.e("lmk", parameters);
        BridgeParams2 mBridgeParams = new Gson().fromJson(parameters, BridgeParams2.class);
        // Gson gives null for empty input, in which case no dialog and no event follow.
        if (mBridgeParams == null) return;
        mHandler.post(() -> {

            try {
                // DialogFragment.show throws IllegalStateException once the activity has saved its
                // state; the exception is swallowed and the dialog is simply not shown.
                PagerCompleteDialog newInstance = PagerCompleteDialog.newInstance(mBridgeParams, config);
                FragmentManager fragmentManager = getSupportFragmentManager();
                newInstance.show(fragmentManager, "xx");
                VdsAgent.showDialogFragment(newInstance, fragmentManager, "xx");
            } catch (IllegalStateException e) {

            }
        });

        // 发送eventbus
        int testType = mBridgeParams.getTestType();
        // Codes 201–203 post a preview result with the config's previewTypeId, and 204–206 post a
        // review result with reviewTypeId; any other code posts nothing. For example, testType 202
        // with accuracy 80 posts PreviewPagerResultEvent(2.4, previewTypeId).
        switch (testType) {
            case PREVIEW_TEST:
            case PREVIEW_VOCABULARY:
            case PREVIEW_GRAMMAR:
                EventBus.getDefault().post(new PreviewPagerResultEvent(getStarScore(mBridgeParams.getAccuracy()), config.getPreviewTypeId()));
                break;

            case REVIEW_TEST:
            case REVIEW_VIDEO:
            case REVIEW_OC:
                EventBus.getDefault().post(new ReviewPagerResultEvent(getStarScore(mBridgeParams.getAccuracy()), config.getReviewTypeId()));
                break;

            default:
                break;
        }
    }


    /**
     *  accuracy 的百分比换算成 0 - 3 的星级数
     */
    private float getStarScore(float accuracy) {
        // Maps a 0–100 percentage linearly onto 0–3, for example 50 to 1.5 and 100 to 3.0; the
        // input is not clamped, so values above 100 give more than 3.
        return (accuracy / 100) * 3;
    }

    @Override
    public void onErrorReport() {
        // Asks the page to open its error report; called back from the completion dialog.
        WebViewUtil.openErrorReport(mWebView);
    }

    @Override
    public void onRetry(BridgeParams2 pagerAndEvent) {
        // Re-runs the exercise with the publish parameter and test URL that the page sent in its
        // bridge params.
        WebViewUtil.retryExercise(mWebView, pagerAndEvent.getPublishParameter(), pagerAndEvent.getPublishTestUrl());
    }

    @Override
    public void next() {
        // Notifies listeners through EventBus before closing, so they see the event while this
        // screen is still finishing.
        EventBus.getDefault().post(new NextEvent<>(3, null));
        finish();
    }

    @Override
    public void backHome() {
        finish();
    }


    @JavascriptInterface
    public void event2(String parameters) {
        // Unlike eventAppParams, this runs entirely on the bridge thread, and only event value 0
        // is acted on.
        BridgeParams mBridgeParams = new Gson().fromJson(parameters, BridgeParams.class);
        if (mBridgeParams == null) return;
        if (mBridgeParams.getEvent() == 0) {
            // The experience toast appears only for actions outside the six preview and review
            // codes, and only when the experience value is positive.
            switch (mBridgeParams.getAction()) {
                case PREVIEW_TEST:
                case PREVIEW_VOCABULARY:
                case PREVIEW_GRAMMAR:
                case REVIEW_TEST:
                case REVIEW_VIDEO:
                case REVIEW_OC:
                    break;
                default:
                    if (mBridgeParams.getExperience() > 0) {
                        PointToast.show(this, mBridgeParams.getExperience());
                    }
                    break;
            }

            // For preview and review actions, the star score comes from the page's score field
            // instead of accuracy; any other action posts nothing in this switch.
            switch (mBridgeParams.getAction()) {
                case PREVIEW_TEST:
                case PREVIEW_VOCABULARY:
                case PREVIEW_GRAMMAR:
                    // 发送eventbus
                    EventBus.getDefault().post(new PreviewPagerResultEvent(getStarScore(mBridgeParams.getScore()),config.getPreviewTypeId()));
                    break;
                case REVIEW_TEST:
                case REVIEW_VIDEO:
                case REVIEW_OC:
                    // 发送eventbus
                    EventBus.getDefault().post(new ReviewPagerResultEvent(getStarScore(mBridgeParams.getScore()),config.getReviewTypeId()));
                    break;
            }

        }
    }

    @JavascriptInterface
    public void event(String parameters) {
        // -122 stays when the JSON lacks a "parameters" object, because getJSONObject throws and
        // the exception is swallowed; no branch below matches -122, so nothing happens.
        int page = -122;
        try {
            JSONObject jsonObject = new JSONObject(parameters).getJSONObject("parameters");
            if (jsonObject != null)
                page = jsonObject.optInt("page");
        } catch (JSONException ex) {
        }

        // JSONObject.optInt returns 0 when "page" is absent, which equals GO_HOME, so a
        // "parameters" object without "page" also closes the screen.
        if (page == GO_BACK || page == GO_HOME) {
            finish();
        } else {
            switch (page) {
                case PREVIEW_TEST:
                case PREVIEW_VOCABULARY:
                case PREVIEW_GRAMMAR:
                    // Preview pages go through next(), which posts a NextEvent before finishing,
                    // instead of just finishing.
                    next();
                    break;

            }
        }
    }


    private Context getFixedContext(Context context) {
        // Only API levels 21 and 22 get a context built from an empty Configuration; every other
        // version uses the activity context unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 21 && android.os.Build.VERSION.SDK_INT < 23)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    private WebChromeClient initWebChromeClient() {

        WebChromeClient client = new WebChromeClient() {

            // 进度信息
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                mHandler.post(() -> {
                    if (newProgress < 100) {
                        if (newProgress == 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
                    }
                });
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is used only when the config gave none, so a title passed in by
                // the caller is never replaced.
                if (TextUtils.isEmpty(mTitle)) {
                    mHandler.post(() -> tvTitle.setText(title));
                }
            }
        };
        return client;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            // Pausing the WebView alone is followed by stopAudio, which tells the page to stop its
            // audio while the screen is in the background.
            WebViewUtil.stopAudio(mWebView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is cleared to an empty page and detached from its parent before
            // destroy() is called; mWebView is then nulled so that later lifecycle calls skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL(mWebView, null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and leaves the screen only when there is nowhere
        // to go back to; this assumes initWebView has already set mWebView.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
