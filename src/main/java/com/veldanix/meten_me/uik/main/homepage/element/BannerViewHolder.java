/*
 * Shows the homepage carousel of Banner items, with its height fixed at 45% of the screen width.
 * The constructor sizes the layout and wires the page adapter and click delegate once. bindData
 * then stores the punch-card flag and passes the list on. Both lambdas read that flag when a page
 * is filled or tapped, not when they are created. A null list clears the carousel and shows the
 * empty image instead.
 */
package com.veldanix.meten_me.uik.main.homepage.element;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;
import com.veldanix.meten_me.uik.p.punch.PunchCardActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class BannerViewHolder extends HomepageViewHolder {
    private Context mContext;
    private BGABanner banner;
    private ImageView ivEmptyBanner;
    private boolean mIsPunchCard;
    public BannerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        banner = itemView.findViewById(R.id.home_banner);
        ivEmptyBanner = itemView.findViewById(R.id.iv_banner_empty);
        // For example, a screen 1080 px wide gives a height of 486 px.
        int height = (int) (DensityUtils.getScreenWidth(mContext) * 0.45f);
        ViewGroup layoutBanner = itemView.findViewById(R.id.layout_banner);
        ViewGroup.LayoutParams layoutParams = layoutBanner.getLayoutParams();
        layoutParams.height = height;
        layoutBanner.setLayoutParams(layoutParams);
        initBanner();
    }

    private void initBanner() {
        // Runs for each page as the banner fills it. The flag icon shows mIsPunchCard as it is at
        // that moment, so bindData must set the flag before new data arrives.
        BGABanner.Adapter bannerAdapter = (BGABanner.Adapter<View, Banner>) (bgaBanner, itemView, model, position) -> {
            ImageView ivImg = itemView.findViewById(R.id.item_iv_img);
            if (model != null) {
                // Loading, failure and a null URL all show the same placeholder, and
                // DiskCacheStrategy.ALL caches both the source and the resized image.
                Glide.with(ivImg)
                        .load(model.getActPhoto())
                        .placeholder(R.drawable.picture_place_holder)
                        .error(R.drawable.picture_place_holder)
                        .fallback(R.drawable.picture_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImg);
                int actType = model.getActType();
                ImageView ivFlag = itemView.findViewById(R.id.item_iv_flag);
                // 101: punch card banner
                if (actType == 101) {
                    ivFlag.setVisibility(View.VISIBLE);
                    ivFlag.setImageResource(mIsPunchCard ? R.drawable.home_punch_card_status_completed : R.drawable.home_punch_card_status_uncompleted);
                } else {
                    ivFlag.setVisibility(View.GONE);
                }
            }
        };
        banner.setAutoPlayAble(true);
        banner.setAdapter(bannerAdapter);
        // Tapping a type 101 item opens the punch-card screen with the current flag. Other types
        // open their link in a web page when a link is set. The event is logged after either
        // branch, even when no screen opens.
        banner.setDelegate((BGABanner.Delegate<View, Banner>) (bgaBanner, itemView, model, position) -> {
            if (model.getActType() == 101) {
                // The punch-card screen opens only when checkOpenAndNavigation returns false.
                if (!ActivityNavigationUtils.checkOpenAndNavigation(itemView.getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(PunchCardActivity.IS_PUNCH_CARD, mIsPunchCard);
                    UsualTools.jumpActivity(itemView.getContext(), PunchCardActivity.class, bundle);
                }
            } else {
                if (model != null && !TextUtils.isEmpty(model.getActLink())) {
                    MetenUtil.jumpToWeb(itemView.getContext(), model.getActLink(), model.getActTitle(), true, false, false, -1);
                }
            }
            UmentEventManager.addEvent(itemView.getContext(), "111001");
        });
        // Starts visible and stays so until updateBanner receives a non-null list.
        ivEmptyBanner.setVisibility(View.VISIBLE);
    }

    public void bindData(List<Banner> banners, boolean isPunchCard) {
        // Set before updateBanner so that pages filled from the new data read the new flag.
        this.mIsPunchCard = isPunchCard;
        updateBanner(banners);
    }

    private void updateBanner(List<Banner> banners) {
        if (banners != null) {
            // A single banner does not auto-play. An empty list also takes this branch, which
            // hides the empty image and leaves no pages.
            banner.setAutoPlayAble(banners.size() > 1);
            banner.setData(R.layout.layout_item_home_banner, banners, null);
            ivEmptyBanner.setVisibility(View.GONE);
        } else {
            banner.setData(null);
            ivEmptyBanner.setVisibility(View.VISIBLE);
        }
    }


}
