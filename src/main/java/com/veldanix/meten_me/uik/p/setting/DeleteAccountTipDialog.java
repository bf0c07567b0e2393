/*
 * Shows a tip dialog about account deletion that cannot be cancelled. Its text makes the privacy
 * policy title blue and tappable, and a tap opens that policy as an in-app web page. onCreate
 * picks the dialog style, onStart sizes the window and locks it, and onViewCreated builds the
 * styled text. The agree button is the only way to close it.
 */
package com.veldanix.meten_me.uik.p.setting;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.util.MetenUtil;

public class DeleteAccountTipDialog extends DialogFragment {

    private TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BookCourse_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog宽度及其他属性
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置dialog宽度为屏幕宽度减去两侧边距
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(getActivity(), 13) * 2;
        // Back presses and touches outside are both ignored, so the dialog is dismissed only
        // through btn_agree.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvContent = (TextView) view.findViewById(R.id.tv_content);

        String content = getResources().getString(R.string.delete_account_tip);
        SpannableStringBuilder spanString = new SpannableStringBuilder(content);
        // The tip string must contain this title. Its eight characters, brackets included, are why
        // both spans end at startIndex + 8.
        int startIndex = content.indexOf("《用户隐私政策》");

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spanString.setSpan(blueSpan, startIndex, startIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                MetenUtil.jumpToWeb(getActivity(), "https://app.example/Page/privacy.html", "用户隐私政策", false, false, false, -1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline; the colour comes from the separate blue span
                // over the same range.
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spanString);

        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
        });

    }
}
