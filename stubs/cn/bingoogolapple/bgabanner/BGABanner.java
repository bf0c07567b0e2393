// Working replacement for BGABanner (cn.bingoogolapple:bga-banner 2.1.7), whose published build
// is made on android.support (ViewPager, PagerAdapter) and cannot load next to androidx.
// A ViewPager-backed banner with only the members the app calls; written from those callers.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * No page indicator is drawn in this stub, unlike BGABanner, which shows indicator points for the
 * pages by default.
 */
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private List<?> mModels;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private boolean mAutoPlayAble = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                // From the last page this stub scrolls back to the first one, whereas BGABanner's
                // auto play keeps moving forward in an endless loop.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** One page per model, inflated from layoutResId and filled by the adapter. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < models.size(); i++) {
                views.add(inflater.inflate(layoutResId, mViewPager, false));
            }
        }
        setData(views, models, tips);
    }

    public void setData(List<View> views) {
        setData(views, null, null);
    }

    @SuppressWarnings("unchecked")
    public void setData(List<View> views, List<?> models, List<String> tips) {
        stopAutoPlay();
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        mModels = models;
        for (int i = 0; i < mViews.size(); i++) {
            final int position = i;
            final View view = mViews.get(i);
            final Object model = getModel(i);
            if (mDelegate != null) {
                view.setOnClickListener(v -> mDelegate.onItemClick(this, view, model, position));
            }
            if (mAdapter != null) {
                mAdapter.fillItem(this, view, model, position);
            }
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        startAutoPlay();
    }

    private Object getModel(int position) {
        return mModels != null && position < mModels.size() ? mModels.get(position) : null;
    }

    public void startAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public interface Adapter<V extends View, M> {
        void fillItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
