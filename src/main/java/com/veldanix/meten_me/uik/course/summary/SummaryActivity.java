/*
 * Shows a lesson's preview summary: it reads the level and lesson ids and the display names from
 * the launching intent, fetches the summary through GetSummaryTask, and fills a vocabulary chart,
 * a word list and either a sentence list or a presentation-skills list from the result.
 * MultiStateHelper switches the page between progress, content, error-with-retry and empty states
 * around the request. The activity handles item clicks for all three adapters. A word click opens
 * a word-detail web page, and a click in either of the other lists toggles that entry's expand
 * flag. The pending request is cancelled in onDestroy, and a SummaryCompleteEvent is posted on the
 * default EventBus when the back key is pressed.
 */
package com.veldanix.meten_me.uik.course.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;
import com.veldanix.meten_me.model.event.SummaryCompleteEvent;
import com.veldanix.meten_me.nettask.task.preview.GetSummaryTask;
import com.veldanix.meten_me.nettask.taskimp.preview.GetSummaryTaskImp;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_ui.widget.SummaryView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SummaryActivity extends BaseActivity implements OnItemClickListener
{
    /**
     * These are the intent-bundle keys read in onCreate. Callers must put the two ids as ints and
     * the other three values as strings under these names.
     */
    public static final String PRODUCT_LEVEL_ID = "productLevelId";
    public static final String LESSON_ID = "lessonId";
    public static final String BATCH_NO = "batchNo";
    public static final String LESSON_NAME = "lessonName";
    public static final String LEVEL_NAME = "levelName";

    /**
     * These fields are filled from the bundle. If no bundle arrives, the ids stay 0 and the names
     * stay null, so the request goes out with 0 and 0 and the title shows the text null in place
     * of each name.
     */
    private int mProductLevelId;
    private int mLessonId;
    private String mBatchNo;
    private String mLessonName;
    private String mLevelName;

    private TextView tvTitle;
    RecyclerView mVocabularyRv;
    RecyclerView mSentencesRv;
    SummaryView mSummaryView;
    RelativeLayout mVocabularyTitleRl;
    RelativeLayout mSentencesTitleRl;
    private MultiStateHelper multiStateHelper;

    /**
     * Created in onCreate and used for the first request and for every retry; onDestroy cancels
     * it.
     */
    private GetSummaryTask mGetSummaryTask;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        // UsualTools.getIntentBundle may return null, in which case all five fields keep their
        // defaults.
        Bundle bundle = UsualTools.getIntentBundle(this);
        if (bundle != null)
        {
            mProductLevelId = bundle.getInt(PRODUCT_LEVEL_ID);
            mLessonId = bundle.getInt(LESSON_ID);
            mBatchNo = bundle.getString(BATCH_NO);
            mLessonName = bundle.getString(LESSON_NAME);
            mLevelName = bundle.getString(LEVEL_NAME);

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar arrow only finishes the activity; unlike the back key, it posts no
        // SummaryCompleteEvent.
        toolbar.setNavigationOnClickListener(v ->
        {
            VdsAgent.lambdaOnClick(v);
            finish();
        });

        tvTitle=findViewById(R.id.tv_title);
        mVocabularyRv = findViewById(R.id.summary_rv_vocabulary);
        mSentencesRv = findViewById(R.id.summary_rv_sentences);
        mSummaryView = findViewById(R.id.summary_view);
        mSentencesTitleRl = findViewById(R.id.summary_sentences_rl_title);
        mVocabularyTitleRl = findViewById(R.id.summary_vocabulary_rl_title);
        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        // The task and all views must exist before getSummaryList runs, because its callbacks
        // write into them.
        mGetSummaryTask = new GetSummaryTaskImp();
        getSummaryList();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // The completion event is posted only from the back key, after the default back handling
        // has run.
        SummaryCompleteEvent event = new SummaryCompleteEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling keeps a request still in flight from delivering into a destroyed activity.
        mGetSummaryTask.cancel();
    }

    /**
     * Shows the progress state, then requests the summary for the current level and lesson ids. On
     * success it switches to content and fills the views. On failure it shows the error message
     * with a retry action that calls this method again, which restarts the progress state.
     */
    private void getSummaryList()
    {
        multiStateHelper.showProgress();
        mGetSummaryTask.get(mProductLevelId, mLessonId, new OnResultListener<PreviewSummary, NetworkError>()
        {
            @Override
            public void onSuccess(PreviewSummary data)
            {
                // A result can arrive after the user has left; while the activity is finishing,
                // the result is dropped instead of being written into its views.
                if (!isFinishing())
                {
                    multiStateHelper.showContent();
                    updateDetail(data);
                }
            }

            @Override
            public void onFailure(NetworkError error)
            {
                if (!isFinishing())
                {
                    String msg = error.getMessage();
                    multiStateHelper.showErrorState(msg, view ->
                    {
                        VdsAgent.lambdaOnClick(view);
                        getSummaryList();
                    });
                }
            }
        });
    }

    /**
     * Fills the page from one summary in three parts: the counts chart, the word list and the
     * sentence area. A part with no data is set to GONE, and each such change is also passed to
     * VdsAgent.onSetViewVisibility.
     */
    private void updateDetail(PreviewSummary summary)
    {
        // The title is the summary_title string followed by the level and lesson names in
        // brackets; for example, level L2 and lesson Unit 3 give "(L2 Unit 3)" after the string.
        tvTitle.setText(Meten.getApplicationContext().getString(R.string.summary_title)+"("+mLevelName+" "+mLessonName+")");
        PreviewSummary.WordsSummaryBean wordsSummary = summary.getWordsSummary();
        if (wordsSummary != null)
        {
            int fuzzyNum = wordsSummary.getFuzzyNum();
            int masterNum = wordsSummary.getMasterNum();
            int wrongNum = wordsSummary.getWrongNum();
            if (wordsSummary.getToDoNum() == wordsSummary.getTotalNum())
            {
                mSummaryView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mSummaryView, View.GONE);
            } else
            {
                mSummaryView.setVocabularyNum(fuzzyNum, wrongNum, masterNum);
            }
        } else
        {
            mSummaryView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSummaryView, View.GONE);
        }
        if (wordsSummary != null)
        {
            List<PreviewSummary.WordsSummaryBean.WordsBean> words = wordsSummary.getWords();
            // An empty or missing word list hides the list view. Otherwise the list gets a
            // vertical layout, this activity as its click listener, and nested scrolling turned
            // off.
            if (words != null && words.size() > 0)
            {
                SummaryVocabularyAdapter vocabularyAdapter = new SummaryVocabularyAdapter(R.layout.layout_item_summary_vocabulary, words);
                vocabularyAdapter.setOnItemClickListener(this);
                mVocabularyRv.setLayoutManager(new LinearLayoutManager(this));
                mVocabularyRv.setAdapter(vocabularyAdapter);
                mVocabularyRv.setNestedScrollingEnabled(false);
            } else
            {
                mVocabularyRv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mVocabularyRv, View.GONE);
            }
        } else
        {
            mVocabularyRv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mVocabularyRv, View.GONE);
        }

        // Only the two vocabulary parts are checked here. When neither the chart nor the word list
        // is visible, the vocabulary header is hidden and the empty state is shown, yet the
        // sentence area below is still filled afterwards.
        if (mSummaryView.getVisibility() != View.VISIBLE && mVocabularyRv.getVisibility() != View.VISIBLE)
        {
            mVocabularyTitleRl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mVocabularyTitleRl, View.GONE);
            multiStateHelper.showEmpty("没有数据");
        }
        List<PreviewSummary.SentenceSummaryBean> sentenceSummary = summary.getSentenceSummary();
        List<PreviewSummary.PresentationSummaryBean> presentationSummary = summary.getPresentationSummary();
        // Sentences take precedence: the presentation-skills list is used only when the sentence
        // list is null or empty. Both use mSentencesRv and its header, so at most one of the two
        // lists is shown; with neither, the header and the list are hidden.
        if (sentenceSummary != null && sentenceSummary.size() > 0)
        {
            SummarySentencesAdapter sentencesAdapter = new SummarySentencesAdapter(R.layout.layout_item_summary_setences, sentenceSummary);
            //监听子item点击
            mSentencesRv.setLayoutManager(new LinearLayoutManager(this));
            mSentencesRv.setAdapter(sentencesAdapter);
            mSentencesRv.setNestedScrollingEnabled(false);
            sentencesAdapter.setOnItemClickListener(this);
        } else if (presentationSummary != null && presentationSummary.size() > 0)
        {
            SummaryPresentationSkillsAdapter presentationSkillsAdapter = new SummaryPresentationSkillsAdapter(R.layout.layout_item_summary_presentation_skills, presentationSummary);
            mSentencesRv.setLayoutManager(new LinearLayoutManager(this));
            mSentencesRv.setAdapter(presentationSkillsAdapter);
            mSentencesRv.setNestedScrollingEnabled(false);
            presentationSkillsAdapter.setOnItemClickListener(this);
        } else
        {
            mSentencesTitleRl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSentencesTitleRl, View.GONE);
            mSentencesRv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSentencesRv, View.GONE);
        }
    }

    /**
     * One listener serves all three adapters, so the branch is chosen by adapter type; the final
     * else treats any other adapter as a SummaryPresentationSkillsAdapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
    {

        if (adapter instanceof SummaryVocabularyAdapter)
        {
            PreviewSummary.WordsSummaryBean.WordsBean wordsBean = (PreviewSummary.WordsSummaryBean.WordsBean) ((SummaryVocabularyAdapter) adapter).getData().get(position);
            // The clicked word is appended as the query string of a fixed word-detail web address,
            // which MetenUtil.jumpToWeb opens with the ec_words_detail string as the page name.
            String url = "https://dictionary.example/appFrame/wordDetail.html?"+wordsBean.getWord();
            String name = getResources().getString(R.string.ec_words_detail);
            MetenUtil.jumpToWeb(this,url,name,true, false,false,-1);

        } else if (adapter instanceof SummarySentencesAdapter)
        {
            SummarySentencesAdapter summarySentencesAdapter = (SummarySentencesAdapter) adapter;
            PreviewSummary.SentenceSummaryBean bean = (PreviewSummary.SentenceSummaryBean) summarySentencesAdapter.getData().get(position);
            // Flipping the expand flag and calling notifyItemChanged rebinds only this row, and
            // the adapter's convert then shows or hides the detail block and swaps the arrow.
            bean.setExpand(!bean.isExpand());
            summarySentencesAdapter.notifyItemChanged(position);
        } else
        {
            SummaryPresentationSkillsAdapter skillsAdapter = (SummaryPresentationSkillsAdapter) adapter;
            PreviewSummary.PresentationSummaryBean bean = (PreviewSummary.PresentationSummaryBean) skillsAdapter.getData().get(position);
            bean.setExpand(!bean.isExpand());
            skillsAdapter.notifyItemChanged(position);
        }
    }
}
