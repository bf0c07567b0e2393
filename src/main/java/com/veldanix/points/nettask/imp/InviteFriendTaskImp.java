/*
 * Posts one invitation form through InviteApi.helpFriend on the io scheduler and reports true to
 * the listener on the main thread. An answer whose isOk is false becomes a NetworkError with the
 * server's message. Every error passes through ExceptionHandle before onFailure.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteFill;
import com.veldanix.points.nettask.api.InviteApi;
import com.veldanix.points.nettask.task.InviteFriendTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a friend's invitation data (InviteApi.helpFriend); a not-ok answer fails with its message.
 */
public class InviteFriendTaskImp implements InviteFriendTask {
    private final InviteApi api = GetPointsRetrofit.get(InviteApi.class);
    private Disposable disposable;

    @Override
    public void fill(InviteFill inviteFill, final OnResultListener<Boolean, NetworkError> listener) {
        // Each call overwrites this field, so cancel reaches only the latest request.
        disposable = api.helpFriend(inviteFill)
                .map(respond -> {
                    if (!respond.isOk()) {
                        // The throw is inside map, so a refusal reaches the same error consumer as
                        // a transport failure.
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onFailure(ExceptionHandle.handleException(e)));
    }

    @Override
    public void cancel() {
        // Once the subscription is disposed, neither onSuccess nor onFailure is called for this
        // request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
