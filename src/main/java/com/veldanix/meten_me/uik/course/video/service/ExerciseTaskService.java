/*
 * Commits exercise answers to the server one at a time, in the order they were queued, and retries
 * failed commits with a growing delay. put appends TaskOrder entries to a FIFO queue. The
 * dispatcher thread started by start peeks the head under lock, hands it to a single-thread
 * executor as a TaskRun and blocks until that run finishes; only a successful commit removes the
 * head. The Handler posts MSG_UNLOCK to wake the dispatcher after a backoff, while put, exit and
 * destroy wake it at once. exit shuts the executor down and passes the params still queued, sorted
 * by question id, to the listener.
 */
package com.veldanix.meten_me.uik.course.video.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten_me.model.entity.course.exercise.Answer;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 提交练习服务
 */
public class ExerciseTaskService {

    public static final int MSG_UNLOCK = 23;
    private ExecutorService mTaskService;
    /**
     * Guards only the taskCount increment in TaskRun.
     */
    private Object object = new Object();
    /**
     * Guards the queue head and is the monitor the dispatcher waits on; put, exit, destroy and the
     * MSG_UNLOCK handler notify it.
     */
    private Object lock = new Object();
    private Queue<TaskOrder> mBlockingQueue;
    private ExerciseApi mApi;
    private Gson mGson = new Gson();
    /**
     * Collects the Answer of each successful commit; it is a synchronized list because TaskRun
     * adds to it from the executor thread.
     */
    private List<Answer> mResult;
    private int mTaskTotal;
    private boolean isExit = false;
    private boolean isDestroy = false;
    private onTaskCompleteListener mTaskCompleteListener;
    /**
     * Created without a Looper, so it binds to the Looper of the constructing thread; the service
     * must be built on a thread that has one, and exit's listener runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UNLOCK) {
                synchronized (lock) {
                    // notify wakes the dispatcher from its backoff wait, and removing any further
                    // MSG_UNLOCK drops duplicate wake-ups.
                    lock.notify();
                    mHandler.removeMessages(MSG_UNLOCK);
                }
            }
        }
    };
    /**
     * Attempts made before backoff begins: counts 0 and 1 are resubmitted at once. Past
     * MAX_RETRY_COUNT no timed wake-up is scheduled, and the head waits for put, exit or destroy.
     */
    private int RETRY_COUNT = 2;
    private int MAX_RETRY_COUNT = 6;

    public ExerciseTaskService(int taskTotal) {
        this.mTaskTotal = taskTotal;
        // Used only as the initial capacity of the result list; a total of 0 or less falls back to
        // 10.
        int capacity = taskTotal <= 0 ? 10 : taskTotal;
        mBlockingQueue = new LinkedList<>();
        mApi = GetRetrofit.getRetrofit().create(ExerciseApi.class);
        mResult = Collections.synchronizedList(new ArrayList<>(capacity));
    }


    public boolean put(CommitAnswerParams params) {
        synchronized (lock) {
            TaskOrder peek = peek();
            if (peek != null) {
                // Resetting the head's attempt count and waking the dispatcher makes each newly
                // added answer trigger an immediate retry of a stuck head, instead of waiting out
                // its backoff.
                peek.taskCount = 0;
                mHandler.removeMessages(MSG_UNLOCK);
                lock.notifyAll();
            }
            return mBlockingQueue.add(new TaskOrder(params));
        }
    }

    /**
     * Synchronized on this instance rather than on lock, so put, the dispatcher and TaskRun also
     * hold lock around it to see a consistent head.
     */
    private synchronized TaskOrder peek() {
        return mBlockingQueue.peek();
    }

    private synchronized TaskOrder poll() {
        return mBlockingQueue.poll();
    }

    public void start() {
        if (mTaskService == null) {
            mTaskService = Executors.newSingleThreadExecutor();
        }
        // Dispatcher loop: runs until isExit is set or the executor is shut down; each pass either
        // waits or submits the head and blocks on its result, so at most one commit is in flight.
        new Thread(() -> {
            TaskOrder task = null;
            for (; ; ) {
                if (!isExit && !mTaskService.isShutdown()) {
                    synchronized (lock) {
                        task = peek();
                        if (task != null) {
                            // Trace for a head that keeps failing: counts 0 and 1 run at once;
                            // count 2 waits 2000 ms and 3 waits 3000 ms, up to 6000 ms at count 6,
                            // so the 60 s cap is not reached within these bounds; count 7 waits
                            // with no timer.
                            if (task.taskCount >= RETRY_COUNT) {
                                if (task.taskCount <= MAX_RETRY_COUNT) {
                                    int delayTime = 1000 * task.taskCount;
                                    if (delayTime > 60 * 1000) {
                                        delayTime = 60 * 1000;
                                    }
                                    mHandler.sendEmptyMessageDelayed(MSG_UNLOCK, delayTime);
                                }
                                try {
                                    // Also returns when put, exit or destroy notify; the task
                                    // peeked before waiting is then submitted.
                                    lock.wait();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            try {
                                // Empty queue: sleeps until put adds an entry or exit or destroy
                                // wake it; task stays null, so the next pass peeks again.
                                lock.wait();
                            } catch (Exception ee) {

                            }
                        }
                    }
                    if (task != null) {
                        if (!mTaskService.isShutdown()) {
                            try {
                                Future<Answer> future = mTaskService.submit(new TaskRun(task));
                                // Blocking on get keeps the same head from being submitted again
                                // while it is in flight; failures only raise its retry count.
                                future.get();
                            } catch (ExecutionException | InterruptedException | RejectedExecutionException e) {

                            }
                        } else {
                            // A submit after shutdown would be rejected, so the loop ends here.
                            isExit = true;
                            break;
                        }
                    }
                } else {
                    isExit = true;
                    break;
                }
            }
        }).start();
    }

    public boolean isComplete() {
        return mBlockingQueue.isEmpty();
    }

    public boolean isExit() {
        return isExit;
    }

    /**
     * Wakes the dispatcher so it sees isExit and stops. If the service has already exited, the
     * listener gets the remaining params at once on the caller's thread. Otherwise the executor
     * finishes its queued work and shuts down, and a watcher thread posts the result to the
     * Handler's thread once it terminates. If start was never called, the listener is not invoked.
     */
    public void exit(onTaskCompleteListener listener) {
        synchronized (lock) {
            lock.notifyAll();
            mHandler.removeMessages(MSG_UNLOCK);
        }
        this.mTaskCompleteListener = listener;
        if (isExit) {
            if (listener != null) {
                listener.complete(getUnComplete());
            }
            return;
        }
        isExit = true;
        if (mTaskService != null) {
            // Queues a no-op behind any running TaskRun; shutdown still lets queued work finish.
            mTaskService.execute(new EmptyTask());
            mTaskService.shutdown();
            if (listener == null) {
                return;
            }
            new Thread(() -> {
                // Polls isTerminated without sleeping until the executor finishes; destroy ends
                // the loop early, and then no result is delivered.
                for (; ; ) {
                    if (mTaskService.isTerminated()) {
                        mHandler.post(() -> mTaskCompleteListener.complete(getUnComplete()));
                        break;
                    }
                    if (isDestroy) {
                        break;
                    }
                }
            }).start();
        }
    }

    /**
     * Copies the params of each still-queued entry in ascending question-id order; it is
     * synchronized on this, like peek and poll, while it iterates the queue.
     */
    private synchronized List<CommitAnswerParams> getUnComplete() {
        List<CommitAnswerParams> list = new ArrayList<>();
        for (TaskOrder order : mBlockingQueue) {
            list.add(order.params);
        }
        Collections.sort(list, (o1, o2) -> o1.getQuestionId() - o2.getQuestionId());
        return list;
    }

    static class TaskOrder {
        public final CommitAnswerParams params;
        /**
         * Number of finished attempts for this entry; TaskRun increments it after each call, and
         * put resets it to 0 to force an immediate retry.
         */
        public int taskCount;

        public TaskOrder(CommitAnswerParams p) {
            this.params = p;
        }
    }

    class TaskRun implements Callable<Answer> {
        private TaskOrder mTaskOrder;

        public TaskRun(TaskOrder task) {
            this.mTaskOrder = task;
        }

        @Override
        public Answer call() {
            // Runs synchronously on the executor thread. An answer is produced only when the HTTP
            // status is successful and the BaseRespond body reports success; any exception,
            // including a parse failure, leaves it null.
            Call<ResponseBody> call = mApi.saveAnswer2(mTaskOrder.params);
            Answer answer = null;
            try {
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Type type = new TypeToken<BaseRespond<Answer>>() {
                    }.getType();
                    BaseRespond<Answer> baseRespond = mGson.fromJson(result, type);
                    if (baseRespond.isSuccessful()) {
                        answer = baseRespond.getData();
                    }
                }
            } catch (Exception e) {

            }
            synchronized (object) {
                // Counted whether or not the commit succeeded, which is what drives the
                // dispatcher's backoff.
                mTaskOrder.taskCount += 1;
            }
            // Only a non-null answer removes the task, so a failed call leaves it at the head to
            // be retried. It is removed before the executor can terminate, so exit never reports
            // a committed answer.
            if (answer != null) {
                mResult.add(answer);
                synchronized (lock) {
                    poll();
                }
            }
            return answer;
        }
    }

    class EmptyTask implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * Stops the dispatcher and exit's watcher thread: it sets both flags, drops every pending
     * Handler message and wakes the lock's waiters, so the loop sees isExit and breaks.
     */
    public void destroy() {
        isExit = true;
        isDestroy = true;
        synchronized (lock) {
            mHandler.removeCallbacksAndMessages(null);
            lock.notifyAll();
        }
    }

    /**
     * Receives the params that were not committed, sorted by question id.
     */
    public interface onTaskCompleteListener {
        void complete(List<CommitAnswerParams> result);
    }
}
