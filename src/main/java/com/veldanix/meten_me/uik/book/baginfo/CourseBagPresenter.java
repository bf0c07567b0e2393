/*
 * Loads and changes course bag data for the view. refresh fetches the bag and the first course
 * page in parallel and delivers them together. loadMore pages on from the shared index, while book
 * and cancelQueuq each send one request through a task created on first use. Results reach the
 * view only while mView is set; onDestroy clears mView and cancels outstanding work.
 */
package com.veldanix.meten_me.uik.book.baginfo;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.nettask.api.CourseBagApi;
import com.veldanix.meten_me.nettask.dto.BookDto;
import com.veldanix.meten_me.nettask.task.GetCourseBagCourseTask;
import com.veldanix.meten_me.nettask.task.book.BookCourseTask;
import com.veldanix.meten_me.nettask.task.timetable.CancelQueueTask;
import com.veldanix.meten_me.nettask.taskimp.GetCourseBagCourseTasImp;
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.CancelQueueTaskImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBagPresenter implements  CourseBagContract.Presenter {

    private CourseBagContract.View mView;

    /**
     * Page number for the next loadMore. A successful refresh sets it to 2, and each successful
     * loadMore adds one.
     */
    private int index=1;

    /**
     * Holds the subscription of the most recent refresh, so onDestroy can dispose of it.
     */
    private Disposable disposable1;


    /**
     * params1 is the bag request and includes productLevelCourseTypeId. params2 is the course-page
     * request and omits it; refresh adds the paging keys.
     */
    private Map<String,Object> params1;
    private Map<String,Object> params2;

    private CourseBagApi mApi;
    private GetCourseBagCourseTask mTask;

    private int topicId;
    private int productLevelId;

    private int contractLevelId;

    private BookCourseTask mBookCourseTask;
    private CancelQueueTask mCancelQueueTask;

    public CourseBagPresenter(CourseBagContract.View view,int productLevelId,int contractLevelId,int productLevelCourseTypeId,int topicId){
        this.mView=view;
        // Registers with the view before any request, so the view's presenter field is ready once
        // this constructor returns.
        mView.setPresenter(this);
        this.productLevelId=productLevelId;
        this.contractLevelId=contractLevelId;
        this.topicId=topicId;
        params1=new HashMap<>();
        params1.put("productLevelId",productLevelId);
        params1.put("contractLevelId",contractLevelId);
        params1.put("topicId",topicId);
        params1.put("productLevelCourseTypeId",productLevelCourseTypeId);

        params2=new HashMap<>();
        params2.put("productLevelId",productLevelId);
        params2.put("contractLevelId",contractLevelId);
        params2.put("topicId",topicId);
        mApi= GetRetrofit.getRetrofit().create(CourseBagApi.class);
        mTask=new GetCourseBagCourseTasImp();

    }

    @Override
    public void refresh() {
        // Always asks for page one. Paging past it is left to loadMore and index.
        params2.put("pageIndex",1);
        params2.put("pageSize",CourseBagContract.PAGE_SIZE);
        // Both requests subscribe on the io scheduler, so they run at the same time.
        Observable<BaseRespond<CourseBag>> observable1=mApi.getBag(params1).subscribeOn(Schedulers.io());
        Observable<BaseRespond<List<BookCourse>>> observable2=mApi.getCourse(params2).subscribeOn(Schedulers.io());
        // zip waits for both responses and pairs them. The bag response is checked first, so if
        // both fail, the bag's code and message are reported. Any thrown NetworkError ends the
        // stream in onError.
        Observable<TwoCouple<CourseBag,List<BookCourse>>> observable=Observable.zip(observable1, observable2, new BiFunction<BaseRespond<CourseBag>, BaseRespond<List<BookCourse>>, TwoCouple<CourseBag, List<BookCourse>>>() {
            @Override
            public TwoCouple<CourseBag, List<BookCourse>> apply(BaseRespond<CourseBag> bagBaseRespond, BaseRespond<List<BookCourse>> listBaseRespond) throws Exception {
                if (bagBaseRespond.isSuccessful()){
                    CourseBag bag=bagBaseRespond.getData();
                    if (listBaseRespond.isSuccessful()){
                        List<BookCourse> list=listBaseRespond.getData();
                        return new TwoCouple<>(bag,list);
                    }else {
                        throw  new NetworkError(listBaseRespond.getCode(),listBaseRespond.getMessage());
                    }
                }else {
                    throw  new NetworkError(bagBaseRespond.getCode(),bagBaseRespond.getMessage());
                }
            }
        });
        // Results switch to the main thread before any view method is called.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<CourseBag, List<BookCourse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable1=d;
                    }

                    @Override
                    public void onNext(TwoCouple<CourseBag, List<BookCourse>> twoCouple) {
                        if (mView!=null){
                            // Page one is now shown, so the next loadMore asks for page 2.
                            index=2;
                            mView.refreshSucceed(twoCouple.valueA,twoCouple.valueB);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView!=null){
                            // ExceptionHandle converts any error into a message for the view,
                            // whether a thrown NetworkError or a network failure.
                            String error= ExceptionHandle.handleException(e).getMessage();
                            mView.refreshFailure(error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loadMore() {
        // Load more uses a separate task with its own parameters, not params2, and moves index
        // on after each page that loads successfully.
        mTask.get(index, CourseBagContract.PAGE_SIZE,productLevelId, contractLevelId, topicId, new OnResultListener<List<BookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<BookCourse> bookCourses) {
                // Advanced only on success, e.g. index 2 becomes 3. After a failure, the next call
                // retries the same page.
                index++;
                if (mView!=null){
                    mView.loadMoreSucceed(bookCourses);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView!=null){
                    mView.loadMoreFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void book(BookCourse bookCourse) {
        if (mBookCourseTask==null){
            mBookCourseTask=new BooKCourseTaskImp();
        }
        // The request ids come from the course's booking fields, together with its return code and
        // a fixed source value.
        BookDto dto=new BookDto();
        dto.setArrangeCourseId(bookCourse.getArrangeCourseId());
        dto.setReturnCode(bookCourse.getReturnCode());
        dto.setContractLevelId(bookCourse.getBookContractLevelId());
        dto.setProductLevelId(bookCourse.getBookProductLevelId());
        dto.setBookSource(103);
        mBookCourseTask.book(dto, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String s) {
                if (mView!=null){
                    mView.bookSucceed(bookCourse,s);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView!=null){
                    mView.bookFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void cancelQueuq(BookCourse bookCourse) {
        if (mCancelQueueTask==null){
            mCancelQueueTask=new CancelQueueTaskImp();
        }
        // Cancelling only needs the course's arrange id. On success the view receives the original
        // course object.
        mCancelQueueTask.cancel(bookCourse.getArrangeCourseId(), new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String s) {
                if (mView!=null){
                    mView.cancelQSucceed(bookCourse);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView!=null){
                    mView.cancelQFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared first, so any callback that arrives after this point finds mView null and is
        // dropped.
        mView=null;
        if (disposable1!=null&&!disposable1.isDisposed()){
            disposable1.dispose();
        }
        // mTask exists from construction and is cancelled unconditionally. The other two tasks
        // exist only if booking or cancelling was used.
        mTask.cancel();
        if (mBookCourseTask!=null){
            mBookCourseTask.cancel();
        }
        if (mCancelQueueTask!=null){
            mCancelQueueTask.cancel();
        }
    }
}
