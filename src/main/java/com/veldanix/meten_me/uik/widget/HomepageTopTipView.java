package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.util.MetenUtil;

/**
 * Tip bar at the top of the homepage inviting the user to book: the enquiry's header text and a
 * button that opens the enquiry page. It slides down on start and up again when closed.
 */
public class HomepageTopTipView extends FrameLayout {
    private final TextView tvTip;
    private final TextView btnTip;

    public HomepageTopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_top_tip, this, true);
        tvTip = findViewById(R.id.tv_tip);
        btnTip = findViewById(R.id.btn_tip);
        findViewById(R.id.iv_tip_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            close();
        });
    }

    public void start(Enquire enquire) {
        tvTip.setText(enquire.getHeader());
        btnTip.setText(enquire.getButtonText());
        // The listener is replaced on each start, so the button opens the latest enquiry's URL. A
        // tap both opens the page and closes the bar.
        btnTip.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            MetenUtil.jumpToWeb(getContext(), enquire.getUrl(), enquire.getButtonText(), true, false, false, -1);
            close();
        });
        // Posted so the height is known after layout; before layout getHeight() is 0 and the bar
        // would not start off-screen.
        post(() -> {
            setTranslationY(-getHeight());
            animate().translationY(0).setDuration(300).start();
        });
    }

    private void close() {
        // Slides up by its own height, then goes GONE so it no longer takes layout space.
        animate().translationY(-getHeight()).setDuration(300).withEndAction(() -> {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }).start();
    }
}
