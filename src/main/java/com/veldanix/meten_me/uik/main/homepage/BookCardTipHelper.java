/*
 * Shows a tip bubble under the book-card icon in the home list when the config flag allows it.
 * After a 100 ms wait for the RecyclerView to lay out its children, it checks each attached child
 * whose adapter view type is 4 and looks up its icon. It then inflates the tip and adds it to the
 * given parent, placed just below the icon and centred on it horizontally. Three seconds later the
 * tip is removed and the config records that it was shown.
 */
package com.veldanix.meten_me.uik.main.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.config.AppConfig;

class BookCardTipHelper {
    public void show(RecyclerView recyclerView, ViewGroup tipAttachParent) {
        if (!AppConfig.isShowBookCardTip(tipAttachParent.getContext())) {
            return;
        }

        // Only children currently attached count in getChildCount, so a book card that is off
        // screen gets no tip.
        recyclerView.postDelayed(() -> {
            int itemCount = recyclerView.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View child = recyclerView.getChildAt(i);
                int adapterPostion = recyclerView.getChildAdapterPosition(child);

                int itemType = recyclerView.getAdapter().getItemViewType(adapterPostion);
                // view type 4 is the book card item
                if (itemType == 4) {
                    // The iv_book_card_2 id is tried first, with iv_book_card as the fallback.
                    View findIcon = child.findViewById(R.id.iv_book_card_2);
                    if (findIcon == null) {
                        findIcon = child.findViewById(R.id.iv_book_card);
                    }
                    if (findIcon != null) {
                        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
                        View tipView = inflater.inflate(R.layout.msg_tip_book_card, recyclerView, false);

                        int[] location = new int[2];
                        findIcon.getLocationInWindow(location);
                        // UNSPECIFIED mode lets the tip report its natural size, which the
                        // centring below needs before the tip is attached.
                        tipView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.UNSPECIFIED));

                        //添加到tipAttachParent里面去
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        // Window coordinates become margins inside tipAttachParent. For example,
                        // an icon at x=200 with width 60 and a tip 100 wide gives leftMargin
                        // 200+30-50=180.
                        params.topMargin = location[1] + findIcon.getMeasuredHeight();
                        params.leftMargin = location[0] + findIcon.getMeasuredWidth() / 2 - tipView.getMeasuredWidth() / 2;
                        tipView.setLayoutParams(params);
                        tipAttachParent.addView(tipView);

                        //消失计时
                        tipAttachParent.postDelayed(() -> {
                            tipAttachParent.removeView(tipView);
                            // The shown flag is saved only when the tip is removed after 3000 ms,
                            // once for each tip added.
                            AppConfig.bookCardTipHadShow(tipAttachParent.getContext());
                        }, 3 * 1000);
                    }
                }
            }
        }, 100);
    }
}
