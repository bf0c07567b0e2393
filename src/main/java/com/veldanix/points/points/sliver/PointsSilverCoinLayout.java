/*
 * Places up to eight coin views, one per row, on an 8 by 5 grid and refills rows from a queue as
 * coins are collected. showCoins loads a batch, gives each row a random column and fills the rows.
 * Coins beyond eight wait in myCoins. Tapping a coin starts the flight animation, sends the coin
 * to the service and reuses the same view for the next queued coin in that row. A failed claim
 * comes back through addCoin into the first free row. Each view's tag holds its row, and positions
 * holds that row's column, so the layout pass can find the cell.
 */
package com.veldanix.points.points.sliver;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.points.R;
import com.veldanix.points.entity.MyCoin;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class PointsSilverCoinLayout extends ViewGroup {
    // 银币行数
    public static final short ROW = 8;
    //银币列数
    public static final short COLUMN = 5;
    public static final short ROUND = 3;
    /**
     * Top-left corner of every cell, recomputed on every measure pass.
     */
    private Point[][] points = new Point[ROW][COLUMN];
    private Random mRandom;
    // 银币位置
    private int[] positions;
    /**
     * Coins waiting for a free row, in arrival order.
     */
    private Queue<MyCoin> myCoins;
    private SliverCoinAnimationHelper animationHelper;
    private SliverCoinService coinService;
    private OnSliverCoinListener mOnSliverCoinListener;
    private OnClickListener mOnClickListener;

    public PointsSilverCoinLayout(Context context) {
        this(context, null);
    }

    public PointsSilverCoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRandom = new Random();
        positions = new int[ROW];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = -1;
        }
        myCoins = new LinkedList<>();

        // setAnimationAnchor must be called before any coin can be tapped, since this handler uses
        // the helper. The claim request starts before the view is reused for the next coin.
        mOnClickListener = view -> {
            VdsAgent.lambdaOnClick(view);
            CoinView coinView = (CoinView) view;
            animationHelper.collectAnimator(coinView);
            coinService.put(coinView.getData());
            collectSilver(coinView);
        };

        init();
    }

    public void setAnimationAnchor(FrameLayout rootLayout, View anchor) {
        animationHelper = new SliverCoinAnimationHelper(rootLayout, anchor);
    }

    private void init() {
        coinService = new SliverCoinService();
        coinService.setOnSliverGatherListener(new SliverCoinService.OnSliverGatherListener() {
            @Override
            public void succeed(MyCoin coin) {
                if (mOnSliverCoinListener != null) {
                    mOnSliverCoinListener.collect(coin);
                }
            }

            @Override
            public void failure(MyCoin coin) {
                // A coin whose claim failed goes back on the board, or into the queue when every
                // row is taken.
                addCoin(coin);
            }
        });
    }

    /**
     * Gives each of the eight rows a column from 0 to 2, never the same as the row above. last
     * starts at 0, so row 0 can only get 1 or 2. A repeat is moved one column right and wraps from
     * 3 to 0; for example, last 2 and draw 2 gives 0.
     */
    private void randomCoinPosition() {
        mRandom.nextInt(ROUND);
        for (int i = 0; i < positions.length; i++) {
            positions[i] = -1;
        }
        int last = 0;
        for (int i = 0; i < positions.length; i++) {
            int next = mRandom.nextInt(3);
            // 与上一行列号相同时换到下一列
            if (last == next) {
                next += 1;
                if (next >= 3) {
                    next = 0;
                }
            }
            last = next;
            positions[i] = last;
        }
    }

    private synchronized void addCoin(MyCoin coin) {
        if (mOnSliverCoinListener != null) {
            // Tells the listener that a coin has come back, before it is known whether a row is
            // free.
            mOnSliverCoinListener.haveNews();
        }

        myCoins.offer(coin);
        // Shows the queue head, which is an older waiting coin if there is one, so coins go back
        // on the board in arrival order.
        MyCoin poll = myCoins.peek();
        int position = -1;
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] == -1) {
                position = i;
                break;
            }
        }
        // 没有空位时留在队列中
        if (position == -1) {
            return;
        }
        // Unlike the batch layout, a returned coin may land in any of the five columns.
        positions[position] = mRandom.nextInt(5);
        CoinView goldView = createCoinView(poll, position);

        // The row number is also used as the child index.
        addView(goldView, position);
        goldView.setOnClickListener(mOnClickListener);
        // Removed only after the view is added, so when no row is free the coin stays queued.
        myCoins.poll();
    }


    /**
     * Collects a coin by reward detail id without a tap. It uses the first matching child, plays
     * no flight animation and sends the coin to the service.
     */
    public void collectGoldCoin(MyCoin coin) {
        for (int i = 0; i < getChildCount(); i++) {
            CoinView coinView = (CoinView) getChildAt(i);
            if (coinView.getData().getRewardDetailId() == coin.getRewardDetailId()) {
                collectSilver(coinView);
                coinService.put(coin);
                break;
            }
        }
    }


    public boolean isCoinEmpty() {
        return getChildCount() == 0;
    }

    public void showCoins(List<MyCoin> coins) {
        // A new batch replaces anything still waiting, and an empty or null batch reports finish
        // right away.
        myCoins.clear();
        if (coins == null || coins.isEmpty()) {
            if (mOnSliverCoinListener != null) {
                mOnSliverCoinListener.finish();
            }
        }
        if (coins != null) {
            for (MyCoin coin : coins) {
                myCoins.offer(coin);
            }
        }
        randomCoinPosition();
        removeAllViews();
        invalidate();

        // Fills at most eight rows; whatever is left in myCoins is shown later as coins are
        // collected.
        for (int i = 0; i < positions.length; i++) {
            MyCoin coin = myCoins.poll();
            if (coin != null) {
                CoinView coinView = createCoinView(coin, i);
                addView(coinView, i);
                //添加点击事件
                coinView.setOnClickListener(mOnClickListener);
            }

        }

    }

    private CoinView createCoinView(MyCoin coin, int i) {
        CoinView coinView = new GoldCoinView(getContext());
        coinView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The row index is what onLayout and collectSilver read back to find this view's cell.
        coinView.setTag(R.id.TAG_ONE, i);
        coinView.setData(coin);
        coinView.setOnClickListener(mOnClickListener);
        return coinView;
    }

    private boolean hasExist(int now) {
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] == now) {
                return true;
            }
        }
        return false;
    }


    /**
     * Frees the tapped row, or reuses the same view there for the next queued coin. finish fires
     * only when the queue is empty and no coin views remain.
     */
    private synchronized void collectSilver(CoinView view) {
        int position = (int) view.getTag(R.id.TAG_ONE);
        removeView(view);
        MyCoin coin = myCoins.poll();
        if (coin == null) {
            positions[position] = -1;
            if (getChildCount() == 0) {
                if (mOnSliverCoinListener != null) {
                    mOnSliverCoinListener.finish();
                }
            }
            return;
        }
        int now;
        // Redraws until the column differs from the one just emptied, so the new coin visibly
        // moves; the choice is limited to columns 0 to 2.
        while (true) {
            now = mRandom.nextInt(3);
            if (now != positions[position]) {
                positions[position] = now;
                break;
            }
        }
        view.setData(coin);
        view.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) view, VISIBLE);
        // Re-arms the pop-in, so re-adding the view scales it in and makes it visible.
        view.restore();
        addView(view, position);
    }

    public void setOnSliverCoinListener(OnSliverCoinListener onSliverCoinListener) {
        mOnSliverCoinListener = onSliverCoinListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Keeps 10 px free at the top and 10 px at the bottom; the top margin is added below.
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - 20;
        // For example, 820 px of height with no padding leaves 800, giving 100 px rows. A width of
        // 500 gives 100 px columns, so row 2, column 3 starts at (300, 210).
        int childHeight = height / ROW;
        int childWidth = width / COLUMN;
        int left = getPaddingLeft();
        int top = getPaddingTop() + 10;
        for (int i = 0; i < ROW; i++) {
            for (int j = 0; j < COLUMN; j++) {
                Point point = new Point();
                point.x = left;
                point.y = top;
                left += childWidth;
                points[i][j] = point;
            }
            top += childHeight;
            left = getPaddingLeft();
        }


        // Only the first eight children are measured and laid out, one per row. Each may take up
        // to the whole content area.
        for (int i = 0; i < ROW; i++) {
            final View childView = getChildAt(i);
            if (childView != null) {
                childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }

        }

    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {

        for (int i = 0; i < ROW; i++) {
            final View childView = getChildAt(i);
            if (childView != null) {
                int position = (int) childView.getTag(R.id.TAG_ONE);
                Point point = points[position][positions[position]];
                int left = point.x;
                int top = point.y;
                // Pulls a coin that would overflow the right padding back inside. For example, x
                // 400 with width 150 in a 500 px layout moves left to 350.
                if (point.x + childView.getMeasuredWidth() > getMeasuredWidth() - getPaddingRight()) {
                    left = getMeasuredWidth() - childView.getMeasuredWidth() - getPaddingRight();
                }
                int right = left + childView.getMeasuredWidth();
                int bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            }
        }

    }

    /**
     * Callbacks for the host screen: collect after a claim succeeds, finish when the board has
     * emptied, and haveNews when a failed claim puts a coin back.
     */
    public interface OnSliverCoinListener {

        void collect(MyCoin coin);

        void finish();

        void haveNews();
    }
}
