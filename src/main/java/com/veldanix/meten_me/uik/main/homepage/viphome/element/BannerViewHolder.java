/*
 * Shows the home page banner carousel, sized to 45% of the screen width. bindData(data,
 * punchStatus) stores the punch status before binding, because both the per-item adapter and the
 * click delegate read that field later. For banners of type 101, the adapter shows a completed or
 * uncompleted badge and the click opens the punch-card screen with the same status. For other
 * banners, a click opens their link in a web page. Each click also records an analytics event.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.p.punch.PunchCardActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class BannerViewHolder extends HomepageViewHolder<List<Banner>> {
    private BGABanner banner;
    /**
     * Read when each item is drawn and when it is clicked, not when the holder is created, so it
     * must be set before bindData(List) runs.
     */
    private boolean punchStatus;

    public BannerViewHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.vip_home_banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: on a screen 1080 px wide, the banner is 486 px high.
        layoutParams.height = (int) (DensityUtils.getScreenWidth(itemView.getContext()) * 0.45f);
        banner.setLayoutParams(layoutParams);
        initBanner(itemView.getContext());
    }

    public void bindData(List<Banner> data, boolean punchStatus) {
        this.punchStatus = punchStatus;
        // The status is stored before binding so that the items drawn now show the right badge.
        bindData(data);
    }

    @Override
    public void bindData(List<Banner> data) {
        super.bindData(data);
        if (data != null) {
            // Auto-play runs only with two or more banners; a single banner stays still.
            banner.setAutoPlayAble(data.size() > 1);
            banner.setData(R.layout.layout_item_home_banner, data, null);
        } else {
            // A null list clears the carousel.
            banner.setData(null);
        }
    }

    private void initBanner(Context context) {
        BGABanner.Adapter<View, Banner> adapter = (banner, itemView, model, position) -> {
            ImageView imageView = itemView.findViewById(R.id.item_iv_img);
            ImageView actTypeSymbol = itemView.findViewById(R.id.item_iv_flag);
            if (model != null) {
                ImageLoadUtils.disPlay(imageView, model.getActPhoto());
                // Only banners of type 101 show the badge; for all other types it is hidden.
                if (model.getActType() == 101) {
                    actTypeSymbol.setVisibility(View.VISIBLE);
                    actTypeSymbol.setImageResource(punchStatus ? R.drawable.home_punch_card_status_completed : R.drawable.home_punch_card_status_uncompleted);
                } else {
                    actTypeSymbol.setVisibility(View.GONE);
                }
            }
        };
        banner.setAdapter(adapter);

        banner.setDelegate((BGABanner.Delegate<View, Banner>) (banner, itemView, model, position) -> {
            // Type 101 opens the punch-card screen; other types open a web page only if their link
            // is non-empty, and otherwise do nothing apart from the event below.
            if (model.getActType() == 101) {
                //打卡
                Bundle bundle = new Bundle();
                bundle.putBoolean(PunchCardActivity.IS_PUNCH_CARD, punchStatus);
                UsualTools.jumpActivity(context, PunchCardActivity.class, bundle);
            } else if (model != null && !TextUtils.isEmpty(model.getActLink())) {
                MetenUtil.jumpToWeb(context, model.getActLink(), model.getActTitle(), true, false, false, -1);
            }
            // Logged once per click, whichever branch ran.
            UmentEventManager.addEvent(context,"111001");
        });
    }
}
