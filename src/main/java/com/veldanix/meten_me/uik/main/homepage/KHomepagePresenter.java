/*
 * Loads the home page for a KHomepageContract.View through three network tasks. The home task
 * reports content, rights, book progress, book data and a punch prompt through one listener; a
 * lazily created book task handles book-only retries; and an enquiry task fetches booking
 * eligibility. Every view-facing callback returns early once onDestroy has nulled mView, so
 * results that arrive after the view is gone are dropped. A null book result reaches the view as
 * book id -1.
 */
package com.veldanix.meten_me.uik.main.homepage;

import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.task.GetHomeBookTask;
import com.veldanix.meten_me.nettask.task.GetHomeTask;
import com.veldanix.meten_me.nettask.task.book.require.EnquireTask;
import com.veldanix.meten_me.nettask.taskimp.GetHomeBookTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetHomeTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.require.EnquireTaskImp;

import java.util.List;

public class KHomepagePresenter implements KHomepageContract.Presenter {

    private KHomepageContract.View mView;
    private GetHomeTask mGetHomeTask;
    private GetHomeBookTask mGetHomeBookTask;
    private EnquireTask mEnquireTask;
    /**
     * First enquiry result. Once it is non-null, getEnquire makes no further requests.
     */
    private Enquire mEnquire;

    public KHomepagePresenter(KHomepageContract.View view) {
        mView = view;
        // Hands itself to the view at once, so the view can call init as soon as this constructor
        // returns.
        mView.setPresenter(this);
        mGetHomeTask = new GetHomeTaskImp();
        mEnquireTask = new EnquireTaskImp();
    }


    @Override
    public void init() {
        // Cancels any book-only request still running, so its result cannot land on top of the
        // fresh home load.
        if (mGetHomeBookTask != null) {
            mGetHomeBookTask.cancel();
        }
        mGetHomeTask.get(new GetHomeTask.OnHomeResultListener() {
            @Override
            public void getDataSucceed(GetHomeTask.Combine combine) {//数据展示出来
                if (mView == null) {
                    return;
                }
                mView.initSucceed(combine);
            }

            @Override
            public void getDataFailure(NetworkError error) {
                if (mView == null) {
                    return;
                }
                // An error that needs login shows its message and exits to login instead of
                // showing the error page.
                if (error.needLogin()) {
                    mView.showToast(error.getMessage());
                    mView.navigationToLogin();
                } else {
                    mView.initFailure(error.getMessage());
                }
            }

            @Override
            public void permission(List<Right> rights) {
                if (mView == null) {
                    return;
                }
                mView.permission(rights);
            }

            @Override
            public void showGetBookProgress() {
                if (mView == null) {
                    return;
                }
                mView.showLoadingBookData();
            }

            @Override
            public void getBookDataSucceed(ThreeCouple<HomepageCourse, MonthTeacher, Integer> bookIntegerBookCoupleOperation) {
                if (mView == null) {
                    return;
                }
                // A null triple becomes (null, null, -1), so the view sees no positive book id.
                if (bookIntegerBookCoupleOperation != null) {
                    mView.getBookSucceed(bookIntegerBookCoupleOperation.valueA, bookIntegerBookCoupleOperation.valueB, bookIntegerBookCoupleOperation.valueC);
                } else {
                    mView.getBookSucceed(null, null, -1);
                }
            }

            @Override
            public void geBookDataFailure(NetworkError error) {
                if (mView == null) {
                    return;
                }
                mView.getBookFailure(error.getMessage());
            }

            @Override
            public void pointPunch() {
                if (mView == null) {
                    return;
                }
                mView.pointsPunch();
            }
        });
    }

    @Override
    public void getBook() {
        // Created on the first book retry only; init cancels it if it exists.
        if (mGetHomeBookTask == null) {
            mGetHomeBookTask = new GetHomeBookTaskImp();
        }
        mGetHomeBookTask.get(new OnResultListener<ThreeCouple<HomepageCourse, MonthTeacher, Integer>, NetworkError>() {
            @Override
            public void onSuccess(ThreeCouple<HomepageCourse, MonthTeacher, Integer> bookIntegerBookCoupleOperation) {
                if (mView == null) {
                    return;
                }
                if (bookIntegerBookCoupleOperation == null) {
                    mView.getBookSucceed(null, null, -1);
                } else {
                    mView.getBookSucceed(bookIntegerBookCoupleOperation.valueA, bookIntegerBookCoupleOperation.valueB, bookIntegerBookCoupleOperation.valueC);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView == null) {
                    return;
                }
                mView.getBookFailure(error.getMessage());
            }
        });
    }

    @Override
    public void getEnquire() {
        if (mEnquire == null) {
            mEnquireTask.get(new OnResultListener<Enquire, NetworkError>() {
                @Override
                public void onSuccess(Enquire enquire) {
                    // Stored even when it is null or not bookable, but only a non-null value stops
                    // later requests. The view hears of it only when booking is possible.
                    mEnquire = enquire;
                    if (mView == null) {
                        return;
                    }
                    if (mEnquire == null || !mEnquire.isCanBook()) {
                        return;
                    }
                    mView.getEnquireSucceed(enquire);
                }

                // Failures are ignored, which leaves mEnquire null so the next resume asks again.
                @Override
                public void onFailure(NetworkError error) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Nulled first, so any callback racing with the cancels below returns early.
        mView = null;
        if (mGetHomeBookTask != null) {
            mGetHomeBookTask.cancel();
        }
        mGetHomeTask.cancel();
        if (mEnquireTask != null) {
            mEnquireTask.cancel();
        }
    }
}
