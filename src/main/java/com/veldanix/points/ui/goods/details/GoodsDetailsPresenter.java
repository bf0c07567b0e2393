/*
 * Loads one goods item's details for a view by its id. The constructor registers the presenter on
 * the view, get() fetches through the task and forwards the result, and onDestroy detaches the
 * view and cancels the request.
 */
package com.veldanix.points.ui.goods.details;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.GoodsDetails;
import com.veldanix.points.nettask.imp.goods.GetGoodsDetailsTaskImp;
import com.veldanix.points.nettask.task.GetGoodsDetailsTask;

public class GoodsDetailsPresenter implements GoodsDetailsContract.Presenter {

    private int goodsId;
    private GoodsDetailsContract.View view;
    private GetGoodsDetailsTask task = new GetGoodsDetailsTaskImp();
    private GoodsDetails details;

    public GoodsDetailsPresenter(GoodsDetailsContract.View view, int goodsId) {
        this.view = view;
        view.setPresenter(this);
        this.goodsId = goodsId;
    }

    @Override
    public void get() {
        // Each call starts a new fetch for the same goodsId and the latest success is kept in
        // details. Callbacks that arrive after onDestroy are dropped because view is then null.
        task.get(goodsId, new OnResultListener<GoodsDetails, NetworkError>() {
            @Override
            public void onSuccess(GoodsDetails goodsDetails) {
                details = goodsDetails;
                if (view != null) view.getSucceed(goodsDetails);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (view != null) view.getFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
        task.cancel();
    }

}
