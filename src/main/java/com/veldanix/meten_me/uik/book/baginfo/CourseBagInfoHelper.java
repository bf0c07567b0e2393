/*
 * Builds and fills the header above the course list: the cover image, hours and teacher type, the
 * introduction with a styled prefix, a bar of lessons taken, and an empty-list hint. The activity
 * creates it once and adds getView() as an adapter header. It then calls setData after each
 * successful refresh, and bookSucceed after a direct booking.
 */
package com.veldanix.meten_me.uik.book.baginfo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartedex.progress.LineProgressView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.CourseBag;

public class CourseBagInfoHelper {

    private Context mContext;

    private ImageView imageView;
    private TextView tvNumberType;

    private LineProgressView lineProgressView;

    private TextView tvInfo;

    private TextView tvEmpty;
    private View mView;

    public static final String TEXT_BEGIN ="课程简介；";

    public CourseBagInfoHelper(Context context){
        this.mContext=context;
        // Inflated without a parent because the adapter attaches it as a header.
        mView= LayoutInflater.from(context).inflate(R.layout.headview_book_bags,null);
        imageView=mView.findViewById(R.id.iv_cover);
        tvNumberType=mView.findViewById(R.id.tv_num_type);
        lineProgressView=mView.findViewById(R.id.progress_indicator);
        tvInfo=mView.findViewById(R.id.tv_info);
        tvEmpty=mView.findViewById(R.id.tv_empty);
    }

    public void showEmpty(){
        tvEmpty.setVisibility(View.VISIBLE);
        // Each visibility change is also reported to the analytics agent with the same value.
        VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
    }

    public void hideEmpty(){
        tvEmpty.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);
    }

    /**
     * Set by setData and read by bookSucceed. setData must therefore have run before bookSucceed.
     */
    private CourseBag mCourseBag;

    /**
     * Shows the bag's last loaded count plus one, e.g. 4 taken becomes 5. mCourseBag is not
     * changed, so the refresh that follows replaces this value through setData.
     */
    public void bookSucceed(){
        int number=mCourseBag.getAlreadyCount()+1;
        lineProgressView.setProgress(number);
    }

    public void setData(CourseBag bag){
        this.mCourseBag=bag;
        MetenImageLoader.display(imageView,bag.getImageUrl());
        String text=mContext.getResources().getString(R.string.book_bag_num_type,bag.getHour(),bag.getTeacherType());
        tvNumberType.setText(text);
        CharSequence charSequence=getTextBegin(bag.getIntroduction());
        tvInfo.setText(charSequence);
        // The progress bar appears only for a selected bag. Its maximum is the bag's hours, e.g. 3
        // of 10 fills 30 percent.
        if (bag.isIsSelected()){
            lineProgressView.setMax(bag.getHour());
            lineProgressView.setProgress(bag.getAlreadyCount());
            lineProgressView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(lineProgressView, View.VISIBLE);
        }else {
            lineProgressView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineProgressView, View.GONE);
        }

    }

    /**
     * Prepends TEXT_BEGIN and styles only those prefix characters, indices 0 up to
     * TEXT_BEGIN.length(), with the black typeface and title color. EXCLUSIVE_EXCLUSIVE keeps the
     * spans from growing over text inserted at their edges.
     */
    private CharSequence getTextBegin(String content){
        SpannableStringBuilder builder=new SpannableStringBuilder(TEXT_BEGIN+content);
        TypefaceSpan typefaceSpan=new TypefaceSpan("sans-serif-black");
        builder.setSpan(typefaceSpan,0,TEXT_BEGIN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.text_title));
        builder.setSpan(colorSpan,0,TEXT_BEGIN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public View getView() {
        return mView;
    }
}
