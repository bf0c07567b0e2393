/*
 * Fragment counterpart of BaseActivity's helpers: toasts, a lazily built progress dialog tied to
 * the fragment's context, and a dark-mode check that delegates to BaseActivity. The dialog lives
 * only as long as the view, because onDestroyView hides and drops it.
 */
package com.veldanix.meten;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: toast and progress dialog helpers.
 */
public class BaseFragment extends Fragment {
    private MetenProgressDialog mProgressDialog;

    public void showToast(String msg) {
        // requireContext throws if the fragment is not attached, so these helpers are for use
        // between attach and detach.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Toast in the middle of the screen (name as spelled by its callers).
     */
    public void showTaostCenter(String msg) {
        Toast toast = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgressDialog(String msg) {
        // Built from the current context on first use after each view creation.
        if (mProgressDialog == null) {
            mProgressDialog = new MetenProgressDialog(requireContext());
        }
        mProgressDialog.show(msg);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(int resId, DialogInterface.OnCancelListener listener) {
        showProgressDialog(getString(resId), listener);
    }

    public void showProgressDialog(String msg, DialogInterface.OnCancelListener listener) {
        showProgressDialog(msg);
        mProgressDialog.setOnCancelListener(listener);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isDarkTheme() {
        return BaseActivity.isDarkTheme(requireContext());
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        // Dropped so the next view builds a fresh dialog rather than one bound to an older
        // context.
        mProgressDialog = null;
        super.onDestroyView();
    }
}
