/*
 * Login screen where the user enters a phone number and an SMS code. A LoginPresenter is created
 * in onAttach and wires itself in through setPresenter, so mPresenter already exists when
 * onViewCreated asks it for the cached phone. Button clicks pass raw field text to the presenter,
 * and results come back through the View callbacks. A code request either fills the code field
 * directly or starts a 60-second countdown that keeps the button disabled. A login ends in
 * MainActivity, or hands off to the host activity's productPick. onDestroyView releases the
 * keyboard listener, cancels the timer and detaches the presenter.
 */
package com.veldanix.meten_me.uik.login.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserInfo;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_ui.KeyboardChange;
import com.xw.repo.XEditText;

import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.List;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements LoginContract.View{
    /**
     * Countdown length in milliseconds. With the 1000 ms tick interval, the button shows whole
     * seconds left, e.g. 45300 ms left gives 45.
     */
    public static final int COUNT_DOWN_TIME = 60 * 1000;

    private LoginContract.Presenter mPresenter;

    /**
     * Set only when the host context implements the interface. Otherwise it stays null, and
     * navigationToRoleSelect does nothing beyond hiding the dialog.
     */
    private OnLoginActionListener mLoginActionListener;

    private AppBarLayout appBarLayout;

    private InputMethodManager imm;

    private KeyboardChange mKeyboardChange;

    private XEditText etPhone;
    private EditText etCode;
    private TextView btnGetCode;
    private TextView tvAgreement;
    private TextView tvErrorMsg;

    private CountDownTimer mCountDownTimer;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof OnLoginActionListener){
            mLoginActionListener = (OnLoginActionListener) context;
        }

        imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The constructor calls setPresenter on this fragment, so creating the object is enough to
        // assign mPresenter; a fresh presenter is made on every attach.
        new LoginPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container ,false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout = view.findViewById(R.id.appbar);
        etPhone = view.findViewById(R.id.et_phone);
        etCode = view.findViewById(R.id.et_code);
        btnGetCode = view.findViewById(R.id.btn_get_code);
        tvErrorMsg = view.findViewById(R.id.tv_error_msg);
        tvAgreement = view.findViewById(R.id.tv_agreement);

        mKeyboardChange = new KeyboardChange(getActivity());
        // Collapses the app bar while the keyboard is up so the input fields stay visible, and
        // expands it again when the keyboard hides.
        mKeyboardChange.setOnKeyBoardChangeListener((showing, keyboardHeight) -> {
            if (showing) appBarLayout.setExpanded(false, true);
            else appBarLayout.setExpanded(true, true);
        });

        tvErrorMsg.setVisibility(View.INVISIBLE);

        // The presenter saves this phone on each valid code request or login attempt. It is null
        // before the first one, so nothing is filled.
        String autoFillPhone = mPresenter.getAutoFillPhone();
        if(!TextUtils.isEmpty(autoFillPhone)){
            etPhone.setTextEx(autoFillPhone);
            etPhone.setSelection(etPhone.getText().length());
        }

        // Validation lives in the presenter; the fragment only trims the phone text and clears the
        // old error.
        btnGetCode.setOnClickListener(v -> {
            String phone = etPhone.getTextTrimmed();
            tvErrorMsg.setVisibility(View.INVISIBLE);
            mPresenter.getAuthCode(phone);
        });

        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            tvErrorMsg.setVisibility(View.INVISIBLE);
            String phone = etPhone.getTextTrimmed();
            String code = etCode.getText().toString();

            mPresenter.login(phone, code);
        });

        // The span offsets below are character indexes into this exact string. The first sentence
        // has 13 characters, index 13 is the newline, 14 to 22 covers the first bracketed title,
        // and 23 to the end covers the second. Any wording change must move the offsets.
        String agreement = "登录即代表你已经阅读并同意\n《用户使用协议》" + "和" + "《用户隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        int color = ContextCompat.getColor(getContext(), R.color.theme);
        builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        MetenUtil.jumpToWeb(getActivity(), "https://portal.example/Page/about.html", getResources().getString(R.string.user_protocol), false, false, false, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the links in the theme color without the default underline.
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }
                , 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        MetenUtil.jumpToWeb(getActivity(), "https://portal.example/Page/privacy.html", "用户隐私政策", false, false, false, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }
                , 23, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(builder);

        // Clearing the phone also clears the code and ends any running countdown, so a new number
        // starts fresh.
        etPhone.setOnClearListener(this::reset);

        //年份描述
        TextView tv_year_des = (TextView) view.findViewById(R.id.tv_year_des);
        // On API 26 and later, the full years are counted from January 1 of createYear to today.
        // Older devices subtract calendar years. Because the start is January 1, both give the
        // current year minus 2006.
        int createYear = 2006;
        int period = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            period = Period.between(LocalDate.of(createYear, 1, 1), LocalDate.now()).getYears();
        } else {
            period = Calendar.getInstance().get(Calendar.YEAR) - createYear;
        }
        tv_year_des.setText(getResources().getString(R.string.login_year_des, period));

        //内容高度
        View layout_login = (View) view.findViewById(R.id.layout_login);
        // UNSPECIFIED lets the form report its full natural height, not a height clipped to the
        // screen.
        layout_login.measure(MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(getActivity()), MeasureSpec.UNSPECIFIED)
                , MeasureSpec.makeMeasureSpec(DensityUtils.getScreenHeight(getActivity()), MeasureSpec.UNSPECIFIED)
        );
        // The collapsing header gets whatever screen height remains after the form and a 20 dp
        // margin.
        int contentHeight = DensityUtils.getScreenHeight(getActivity()) - DensityUtils.dip2px(getActivity(), 20) - layout_login.getMeasuredHeight();
        //设置折叠区域高度
        View collapsingToolbarLayout = view.findViewById(R.id.collapsingLayout);
        collapsingToolbarLayout.getLayoutParams().height = contentHeight;
    }

    /**
     * cancel() does not invoke onFinish, so it is called by hand to restore the button text and
     * enable the button.
     */
    private void reset() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        btnGetCode.setEnabled(true);
        btnGetCode.setText(getResources().getString(R.string.sign_in_get_auth_code));
        tvErrorMsg.setText("");
        tvErrorMsg.setVisibility(View.INVISIBLE);
        etCode.setText("");
        etCode.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mKeyboardChange.release();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The presenter drops its view reference and cancels both network tasks, so late results
        // never touch destroyed views.
        mPresenter.onDestroy();
    }

    @Override
    public void hideImm(){
        if(getActivity() != null && getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
    }

    @Override
    public void verifyFailureMsg(String message) {
        // Validation errors only show a toast; the inline error text is left as it was.
        hideProgressDialog();
        showToast(message);
    }

    @Override
    public void getAuthCodeSucceed(final String authCode) {
        hideProgressDialog();
        tvErrorMsg.setVisibility(View.INVISIBLE);

        // Stops any earlier countdown before this request's result decides whether to start a new
        // one.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }

        // A non-empty code means the server returned it directly: the field is filled and no
        // countdown runs. An empty code means the user waits for the SMS, and the button stays
        // disabled for 60 seconds.
        if(!TextUtils.isEmpty(authCode)){
            etCode.setText(authCode);
            etCode.setSelection(etCode.getText().length());
            btnGetCode.setText(getResources().getString(R.string.sign_in_get_auth_code));
            btnGetCode.setEnabled(true);
        } else {
            btnGetCode.setEnabled(false);
            mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetCode.setText(getResources().getString(R.string.k_login_count_down,  (int)(millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    btnGetCode.setText(getResources().getString(R.string.sign_in_get_auth_code));
                    btnGetCode.setEnabled(true);
                }
            }.start();
        }
    }

    @Override
    public void getAuthCodeFailure(String message) {
        hideProgressDialog();

        btnGetCode.setEnabled(true);
        btnGetCode.setText(getResources().getString(R.string.sign_in_get_auth_code));
        tvErrorMsg.setVisibility(View.VISIBLE);
        tvErrorMsg.setText(message);
    }

    @Override
    public void loginSucceed(UserInfo user) {
        // The progress dialog stays up here; loginFinish or another callback hides it.
        tvErrorMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void navigationToRoleSelect(List<EmeProduct> products) {
        hideProgressDialog();
        if(mLoginActionListener != null){
            // Phone and code are read again from the fields rather than from the values that
            // started the login.
            mLoginActionListener.productPick(etPhone.getTextTrimmed(), etCode.getText().toString(), products);
        }
    }

    @Override
    public void loginFinish() {
        hideProgressDialog();
        MainActivity.startFromLogin(getActivity());
        // The activity finishes after MainActivity starts, so Back does not return to the login
        // screen.
        getActivity().finish();
    }

    @Override
    public void loginFailure(String message) {
        hideProgressDialog();
        tvErrorMsg.setVisibility(View.VISIBLE);
        tvErrorMsg.setText(message);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Called from the LoginPresenter constructor during onAttach.
        mPresenter = presenter;
    }

    /**
     * LoginActivity implements this to swap in the product picker.
     */
    public interface OnLoginActionListener {
        void productPick(String phone, String code, List<EmeProduct> products);
    }
}
