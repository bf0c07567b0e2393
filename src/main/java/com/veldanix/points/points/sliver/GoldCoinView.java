/*
 * Draws a gold coin tile from the points_gold_coin layout. It shows the coin amount in large bold
 * text, followed by the coin's description, and shows a badge when the coin counts double. setData
 * also hides the view again, so a reused view stays invisible until its next pop-in.
 */
package com.veldanix.points.points.sliver;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.points.CoinsUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.MyCoin;

public class GoldCoinView extends CoinView {
    private TextView tvCoin;
    private ImageView ivDouble;
    /**
     * Holds the base amount; it is not doubled, because doubling is shown by the badge instead.
     */
    private float coinNumber;

    public GoldCoinView(Context context) {
        this(context, null);
    }

    public GoldCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createView() {
        LayoutInflater.from(getContext()).inflate(R.layout.points_gold_coin, this, true);
    }

    @Override
    protected void onViewCreated(View view) {
        tvCoin = (TextView) findViewById(R.id.tv_sliver);
        ivDouble = (ImageView) findViewById(R.id.iv_double);
    }

    @Override
    public void setData(MyCoin coin) {
        super.setData(coin);
        // Hides a reused view until it is attached again, so the new amount appears with the
        // pop-in.
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) this, INVISIBLE);
        coinNumber = coin.getBaseSilverCoins();
        if (coin.isIsDouble()) {
            // The badge shows whether the coin is doubled; the number shown stays the base amount.
            ivDouble.setVisibility(VISIBLE);
        } else {
            ivDouble.setVisibility(INVISIBLE);
        }

        // Caps the label at four characters; for example, 1000 or more shows as "999+".
        String num = coinNumber >= 1000 ? "999+" : CoinsUtils.getNumDes(coinNumber);


        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(num + " " + coin.getSilverDesc());
        // 放大数字部分
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粗体
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCoin.setText(sb);
    }
}
