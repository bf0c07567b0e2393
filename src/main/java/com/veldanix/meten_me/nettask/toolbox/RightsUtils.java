/*
 * Loads the user's rights through InitApi and checks them before a caller continues. A successful
 * fetch is stored with AccountPermission.update, and any failure while fetching falls back to the
 * rights AccountPermission already holds. The later checks run after that fallback, so they can
 * still throw a 403 NetworkError when working from stored rights. That happens when the rights
 * grant no use permission, or when they include points while the points component token is empty.
 * The generic overload replaces the list with a caller-supplied value after the same checks.
 */
package com.veldanix.meten_me.nettask.toolbox;

import android.text.TextUtils;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class RightsUtils {

    public static Observable<List<Right>> getRights(){
        return GetRetrofit.get(InitApi.class).getUserRights(  ).map(new Function<BaseRespond<List<Right>>, List<Right>>() {
            @Override
            public List<Right> apply(BaseRespond<List<Right>> respond) throws Exception {
                if(!respond.isSuccessful()){
                    throw new NetworkError(respond.getCode(),respond.getMessage());
                }
                return respond.getData();
            }
        }).doOnNext(new Consumer<List<Right>>() {
            @Override
            public void accept(List<Right> rights) throws Exception {
                AccountPermission.update(rights);
            }
        }).onErrorReturn(new Function<Throwable, List<Right>>() {
            // Placed after update, so stored rights change only on a successful fetch. It also
            // comes before the checks, so their 403 errors pass through to the subscriber instead
            // of being replaced here.
            @Override
            public List<Right> apply(Throwable throwable) throws Exception {
                return AccountPermission.getRight();
            }
        }).doOnNext(new Consumer<List<Right>>() {
            @Override
            public void accept(List<Right> rights) throws Exception {
                if(!AccountPermission.isUsePermission(rights)){
                        throw new NetworkError(403,"你没有使用权限");
                }
            }
        }).doOnNext(new Consumer<List<Right>>() {
            @Override
            public void accept(List<Right> rights) throws Exception {
                if(AccountPermission.isPoints(rights) &&  TextUtils.isEmpty(ComponentPointsUtils.getToken())){
                    throw new NetworkError(403,"你可以使用积分系统，需要你重新登录");
                }
            }
        });
    }

    public static <T> Observable<T> getRights(final T o){
        return getRights().map(new Function<List<Right>, T>() {
            @Override
            public T apply(List<Right> rights) throws Exception {
                // The rights list is discarded, and the value passed in is emitted only once all
                // checks have passed.
                return o;
            }
        });
    }
}
