/*
 * Draws a donut chart of three word counts (dim, error, known) on a grey background: a light base
 * ring, three coloured arcs sized by each count's share of the total, the total in the centre, and
 * a bent leader line with a label for each non-zero count. setVocabularyNum stores the counts and
 * invalidates. onDraw recomputes every position from the current size and counts and calls
 * calculateDots once per label for its line and text coordinates. The two methods share mPaint and
 * the centre fields, so calculateDots must run after onDraw has set mCircleX and mCircleY.
 */
package com.veldanix.meten_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.veldanix.meten_ui.R;

import java.util.HashMap;
import java.util.Map;

public class SummaryView extends FrameLayout {
    private Context mContext;
    private final static String TAG = "SummaryView";

    private Paint mPaint;

    // 背景颜色
    private int mBackgroundColor = Color.parseColor("#F2F2F2");

    // 内圈
    private int mInnerCircleStrokeWidth = SizeUtils.dp2px(9);
    private int mInnerCircleStrokeColor = Color.parseColor("#E6E6E6");
    private int mInnerCircleRadius;

    // 外圈
    private int mOuterCircleStrokeWidth = SizeUtils.dp2px(6);
    /**
     * One arc colour per category; the constructor replaces mKnownStrokeColor with R.color.theme.
     */
    private int mDimStrokeColor = Color.parseColor("#FFCB00");
    private int mErrorStrokeColor = Color.parseColor("#FF0000");
    private int mKnownStrokeColor = Color.parseColor("#66CC33");
    private int mOuterCircleRadius;

    // 模糊单词数量
    private int mDimVocabularyNum = 10;

    // 错误单词数量
    private int mErrorVocabularyNum = 10;

    // 已掌握单词数量
    private int mKnownVocabularyNum = 10;

    // 中间文字画笔宽度
    private float mTextStrokeWidth = SizeUtils.dp2px(3);

    // 中间文字大小
    private float mTextSize = SizeUtils.sp2px(24);

    // 描述文字大小
    private float mDescTextSize = SizeUtils.sp2px(16);

    // 连接线的宽度
    private float mLineWidth = SizeUtils.dp2px(1);

    // 连接线的颜色
    private int mLineColor = Color.parseColor("#999999");

    // 连接线段
    private int mLine1Length = SizeUtils.dp2px(15);
    private int mLine2Length = SizeUtils.dp2px(15);

    // 圆心坐标
    private int mCircleX;
    private int mCircleY;

    // 连接线坐标的key
    private final String START_X = "startX";
    private final String START_Y = "startY";
    private final String MID_X = "midX";
    private final String MID_Y = "midY";
    private final String END_X = "endX";
    private final String END_Y = "endY";
    private final String TEXT_X = "textX";
    private final String TEXT_Y = "textY";

    public SummaryView(Context context) {
        this(context, null);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        // A FrameLayout skips onDraw unless told otherwise, and the chart is drawn there.
        setWillNotDraw(false);

        mKnownStrokeColor = ContextCompat.getColor(context,R.color.theme);
    }

    private int mBlackColor = Color.parseColor("#333333");

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String knownStr    = "掌握(" +  mKnownVocabularyNum + ")";
        String mDimStr     = "模糊(" +   mDimVocabularyNum + ")";
        String mErrorStr   = "错误(" + mErrorVocabularyNum + ")";

        // 设置背景色
        canvas.drawColor(mBackgroundColor);

        // 圆心坐标为视图中心坐标
        int width = getWidth();
        int height = getHeight();

        mCircleX = width / 2;
        mCircleY = height / 2;
        // Only the height sizes the ring. With a 9dp base stroke on radius R and a 6dp arc stroke
        // on R + 6dp, the arcs cover R + 3dp to R + 9dp: they overlap the base ring's outer edge
        // and extend past it.
        mInnerCircleRadius = height / 4;
        mOuterCircleRadius = mInnerCircleRadius + mInnerCircleStrokeWidth - mOuterCircleStrokeWidth / 2;

        mOuterRect = new RectF(mCircleX - mOuterCircleRadius, mCircleY - mOuterCircleRadius,
                mCircleX + mOuterCircleRadius, mCircleY + mOuterCircleRadius);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        // 绘制底色内圈
        mPaint.setColor(mInnerCircleStrokeColor);
        mPaint.setStrokeWidth(mInnerCircleStrokeWidth);
        canvas.drawCircle(mCircleX, mCircleY, mInnerCircleRadius, mPaint);

        // 绘制外圈
        int summaryNum = mDimVocabularyNum + mErrorVocabularyNum + mKnownVocabularyNum;
        // Angles are truncated to whole degrees and the dim slice takes the remainder, so the
        // three sum to 360. For 10/10/10 each is 120: error spans 120–240, known 240–360, and dim
        // starts at 360 (the same as 0) and covers 0–120. Canvas angles run clockwise from three
        // o'clock. If all counts are zero, the divisions give NaN, which casts to 0, so only the
        // base ring and "0" are drawn.
        int errorAngle = (int) (mErrorVocabularyNum * 360.0 / (double) summaryNum);
        int knownAngle = (int) (mKnownVocabularyNum * 360.0 / (double) summaryNum);
        int mDimAngle = 360 - errorAngle - knownAngle;
        int knownStartAngle = mDimAngle + errorAngle;
        int mDimStartAngle = knownStartAngle + knownAngle;

        mPaint.setStrokeWidth(mOuterCircleStrokeWidth);
        // Round caps extend each arc end past its sweep by half the stroke width.
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        if(mErrorVocabularyNum > 0) {
            // 绘制错误外圈
            mPaint.setColor(mErrorStrokeColor);
            canvas.drawArc(mOuterRect, mDimAngle, errorAngle, false, mPaint);
        }

        if(mKnownVocabularyNum > 0) {
            // 绘制已掌握外圈
            mPaint.setColor(mKnownStrokeColor);
            canvas.drawArc(mOuterRect, knownStartAngle, knownAngle, false, mPaint);
        }

        if(mDimVocabularyNum > 0) {
            // 绘制模糊外圈
            mPaint.setColor(mDimStrokeColor);
            canvas.drawArc(mOuterRect, mDimStartAngle, mDimAngle, false, mPaint);
        }

        // 绘制总计文字
        mPaint.setStrokeWidth(mTextStrokeWidth);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mBlackColor);
        mPaint.setStyle(Paint.Style.FILL);

        String text = summaryNum + "";
        int advance = (int) mPaint.measureText(text, 0, text.length());
        // Half the text size added to the centre gives an approximate baseline for vertical
        // centring.
        canvas.drawText(text, mCircleX - advance / 2, mCircleY + mTextSize / 2, mPaint);

        // 画连线
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);
        if(mErrorVocabularyNum > 0) {
            mPaint.setColor(mLineColor);
            // Each leader line starts at the middle of its arc. In the 10/10/10 case that is (120
            // + 240) / 2 = 180 for error, 300 for known and 60 for dim; integer division drops
            // half degrees.
            Map<String, Float> errorRes = calculateDots(mOuterCircleRadius, (mDimAngle + knownStartAngle) / 2, mErrorStr);
            canvas.drawLine(errorRes.get(START_X), errorRes.get(START_Y),
                    errorRes.get(MID_X), errorRes.get(MID_Y), mPaint);
            canvas.drawLine(errorRes.get(MID_X), errorRes.get(MID_Y),
                    errorRes.get(END_X), errorRes.get(END_Y), mPaint);
            // calculateDots has already set mPaint to the description size, so the label is drawn
            // at that size; the next onDraw sets the centre size again.
            mPaint.setColor(mBlackColor);
            canvas.drawText(mErrorStr, errorRes.get(TEXT_X), errorRes.get(TEXT_Y), mPaint);
        }

        if(mKnownVocabularyNum > 0) {
            mPaint.setColor(mLineColor);
            Map<String, Float> knownRes = calculateDots(mOuterCircleRadius, (knownStartAngle + mDimStartAngle) / 2, knownStr);
            canvas.drawLine(knownRes.get(START_X), knownRes.get(START_Y),
                    knownRes.get(MID_X), knownRes.get(MID_Y), mPaint);
            canvas.drawLine(knownRes.get(MID_X), knownRes.get(MID_Y),
                    knownRes.get(END_X), knownRes.get(END_Y), mPaint);
            mPaint.setColor(mBlackColor);
            canvas.drawText(knownStr, knownRes.get(TEXT_X), knownRes.get(TEXT_Y), mPaint);
        }

        if(mDimVocabularyNum > 0) {
            mPaint.setColor(mLineColor);
            Map<String, Float> mDimRes = calculateDots(mOuterCircleRadius, mDimAngle / 2, mDimStr);
            canvas.drawLine(mDimRes.get(START_X), mDimRes.get(START_Y),
                    mDimRes.get(MID_X), mDimRes.get(MID_Y), mPaint);
            canvas.drawLine(mDimRes.get(MID_X), mDimRes.get(MID_Y),
                    mDimRes.get(END_X), mDimRes.get(END_Y), mPaint);
            mPaint.setColor(mBlackColor);
            canvas.drawText(mDimStr, mDimRes.get(TEXT_X), mDimRes.get(TEXT_Y), mPaint);
        }
    }

    private RectF mOuterRect;

    /**
     * 计算连接线和描述文字的坐标值
     * @param radius 外圈半径
     * @param startAngle 起点的度数
     * @param text 描述文字
     * @return 起点，转折点，终点及文字坐标值
     */
    private Map<String, Float> calculateDots(int radius, double startAngle, String text) {
        // Changes the shared paint's text size, which the caller's label drawing relies on; the
        // width is needed to place left-side labels.
        mPaint.setTextSize(mDescTextSize);
        float textWidth = mPaint.measureText(text);

        Map<String, Float> result = new HashMap<>();
        // 起点为外圈上对应角度的点
        float x = mCircleX;
        float y = mCircleY;

        // Canvas y grows downward, so 90 degrees points straight below the centre.
        float startX = x + (float)(radius * Math.cos(startAngle / 180 * Math.PI));
        float startY = y + (float)(radius * Math.sin(startAngle / 180 * Math.PI));

        // 计算坐标值
        float midX;
        float midY;
        float endX;
        float endY;
        float textX;
        float textY;

        // Angles in (0, 90] or (270, 360] put the label to the right, and any other angle,
        // including exactly 0, puts it to the left. The line bends out at 45 degrees for
        // mLine1Length, then runs horizontally for mLine2Length.
        if((0.0 < startAngle && startAngle <= 90.0) ||
                (270.0 < startAngle && startAngle <= 360.0)) {
            // 右侧区域
            midX = startX + (float)(mLine1Length * Math.cos(Math.PI / 4));
            endX = midX + mLine2Length;
            textX = endX + 10;
        } else {
            // 左侧区域
            midX = startX - (float)(mLine1Length * Math.cos(Math.PI / 4));
            endX = midX - mLine2Length;
            // Shifting by the text width makes the label end 10px before the line end, mirroring
            // the 10px gap on the right side.
            textX = endX - textWidth - 10;
        }

        // Angles in (0, 180] lie below the centre on screen, so the bend goes down; the others go
        // up.
        if (0.0 < startAngle && startAngle <= 180.0) {
            // 下方区域
            midY = startY + (float)(mLine1Length * Math.sin(Math.PI / 4));
        } else {
            // 上方区域
            midY = startY - (float)(mLine1Length * Math.sin(Math.PI / 4));
        }

        endY = midY;
        // The label baseline sits 10px below the horizontal segment.
        textY = midY + 10;

        result.put(START_X, startX);
        result.put(START_Y, startY);
        result.put(MID_X, midX);
        result.put(MID_Y, midY);
        result.put(END_X, endX);
        result.put(END_Y, endY);
        result.put(TEXT_X, textX);
        result.put(TEXT_Y, textY);

        return result;
    }

    // 设置单词数量
    public void setVocabularyNum(int dimVocabularyNum, int errorVocabularyNum, int knownVocabularyNum) {
        // Arguments are taken in the order dim, error, known; invalidate redraws the chart with
        // them.
        mDimVocabularyNum = dimVocabularyNum;
        mErrorVocabularyNum = errorVocabularyNum;
        mKnownVocabularyNum = knownVocabularyNum;
        invalidate();
    }
}
