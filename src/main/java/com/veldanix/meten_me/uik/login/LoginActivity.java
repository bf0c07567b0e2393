/*
 * Hosts the login flow in the activity's content area. At creation it shows either the phone/code
 * login form or, when started with the "isChangeProduct" extra, the product picker directly. When
 * the login form reports that the account needs a product choice, productPick replaces the form
 * with the picker and hands it the phone and code. The two static starters build the intents for
 * these two entry paths.
 */
package com.veldanix.meten_me.uik.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.uik.login.login.LoginFragment;
import com.veldanix.meten_me.uik.login.productpick.ProductPickFragment;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginFragment.OnLoginActionListener{

    private boolean isChangeProduct;

    public static void quitStart(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back from login
        // cannot return to screens of the previous session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void quickStartChangeProduct(Context context) {
        Intent intent = new Intent();
        // onCreate reads this flag back. Without it the activity falls back to the login form.
        intent.putExtra("isChangeProduct", true);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isChangeProduct = getIntent().getBooleanExtra("isChangeProduct", false);
        // Both branches replace android.R.id.content, so the fragment fills the window regardless
        // of what activity_login inflated.
        if (isChangeProduct) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(android.R.id.content, ProductPickFragment.newInstance()).commitAllowingStateLoss();
        } else {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = LoginFragment.newInstance();
            beginTransaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void productPick(String phone, String code, List<EmeProduct> products) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Only phone and code reach the picker. The products list the listener receives is not
        // forwarded.
        beginTransaction.replace(android.R.id.content, ProductPickFragment.newInstance(phone, code)).commitAllowingStateLoss();
    }
}
