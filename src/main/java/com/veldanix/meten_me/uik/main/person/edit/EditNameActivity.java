/*
 * Lets the user edit the name read from KAccountManger.getEName and save it through
 * UpdateUserNameTask. commit trims the input and rejects an empty result. On success it stores the
 * name locally, posts UserNameUpdateEvent and closes the screen; on failure the screen stays open
 * with a toast. onDestroy cancels the task.
 */
package com.veldanix.meten_me.uik.main.person.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.databinding.ActivityEditNameBinding;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.event.UserNameUpdateEvent;
import com.veldanix.meten_me.nettask.task.user.UpdateUserNameTask;
import com.veldanix.meten_me.nettask.taskimp.user.UpdateUserNameTaskImp;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the user's English name (the nickname shown in live classes).
 */
public class EditNameActivity extends BaseActivity {

    private ActivityEditNameBinding binding;
    private final UpdateUserNameTask task = new UpdateUserNameTaskImp();

    public static void quickStart(Context context) {
        context.startActivity(new Intent(context, EditNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.etName.setText(KAccountManger.getEName());
        binding.btnCommit.setOnClickListener(v -> commit());
    }

    private void commit() {
        // Because of the trim, an input of only spaces counts as empty and is rejected, and "  Amy
        // " is saved as "Amy".
        final String name = binding.etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入你的昵称");
            return;
        }
        showProgressDialog("保存中...");
        // Both outcomes hide the progress dialog before anything else.
        task.update(name, new OnResultListener<Object, NetworkError>() {
            @Override
            public void onSuccess(Object o) {
                hideProgressDialog();
                // The local copy is updated before the event is posted, so subscribers such as
                // PersonFragment read the new name from KAccountManger.
                KAccountManger.updateEName(name);
                EventBus.getDefault().post(new UserNameUpdateEvent(name));
                finish();
            }

            @Override
            public void onFailure(NetworkError error) {
                hideProgressDialog();
                showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        task.cancel();
    }
}
