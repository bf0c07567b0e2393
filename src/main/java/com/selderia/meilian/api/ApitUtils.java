/*
 * Wraps each word-learning server endpoint in a static method. Each method builds an OkHttp GET
 * with query parameters or a POST form, hands it to OkHttpUtil.enqueue, and reports the outcome
 * through a callback the caller supplies. Only a response that is successful and exactly 200
 * counts as success, though unitWordList and unitWordLearningData also treat 204 as an answer. GET
 * methods pass the raw response body text to apiSuccess, while form uploads pass the fixed POSTMSG
 * text instead. Every handler calls call.cancel() after its callback, and no state is shared
 * beyond the base-URL constants.
 */
package com.selderia.meilian.api;

import android.util.Log;

import com.selderia.meilian.utils.OkHttpUtil;
import com.veldanix.meten.config.ApiHost;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApitUtils {
    /**
     * Base URL for confusedOption alone; every other request in this class is built on API_IP2.
     */
    private static String API_IP = ApiHost.resolve("http://ec.example:8080/EcWordData");
    private static String API_IP2 = ApiHost.resolve("http://ec.example:8080/MetenUserData");
    public static final String OSS_PATH = "http://ecoss.example/";

    /**
     * Handed to apiSuccess by every form upload on a 200 answer in place of the response body, so
     * callers of those methods never see what the server returned.
     */
    private static String POSTMSG = "上传成功";
    /**
     * Result sink for most requests. apiSuccess gets the body text, POSTMSG or, from unitWordList,
     * null. apiFailure gets a fixed message, or from wordDetail the IOException's message.
     */
    public interface CallBackApi {
        void apiSuccess(String tripListV);
        void apiFailure(String error);
    }

    /**
     * Taken only by unitWordLearningData, where apiNoData reports a 204 answer, so callers can
     * tell an empty record from a failure.
     */
    public interface CallBackProgress {
        void apiSuccess(String tripListV);
        void apiFailure(String error);
        void apiNoData();
    }



    /**
     * 单词详细信息
     */
    public static void wordDetail(String wordName,int wordId, final CallBackApi callBack) {
        // Both values are appended to the query as given. For wordName "apple" and wordId 12 the
        // path ends in /rest/word/wordDetail?word=apple&wordId=12.
        String url = API_IP2+"/rest/word/wordDetail?word="+wordName+"&wordId="+wordId;

        Request request = new Request.Builder().get()
                .url(url)
                .build();
        // The outcome arrives only through this Callback; wordDetail itself returns nothing.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the other methods, this passes the IOException's own message, which can
                // be null, so apiFailure must accept null here.
                callBack.apiFailure(e.getMessage());
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful() alone covers 200–299; the extra check narrows success to exactly
                // 200. A 201 or 204 from this endpoint therefore lands in the else branch and is
                // reported as a failure.
                if (response.isSuccessful() && response.code() == 200) {
                    // string() reads the whole body into memory and can be consumed only once. If
                    // it throws, the IOException leaves onResponse before apiSuccess runs, so no
                    // callback fires.
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据失败");
                }
                call.cancel();
            }
        });




    }



    /**
     * 单词发音跟读视频url
     */
    public static void relateVideoData(String userId, String wordId, String type, final CallBackApi callBack) {
        // Built from wordId alone; wordId "7" gives .../rest/word/relateVideoData?wordId=7.
        String url = API_IP2+"/rest/word/relateVideoData?wordId="+wordId;

        Request request = new Request.Builder().get()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and non-200 answers produce the same fixed text, so callers
                // cannot tell them apart from the message.
                callBack.apiFailure("获取数据错误");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据错误");
                }
                call.cancel();
            }
        });

    }




    /**
     * 单词混淆选项
     */
    public static void confusedOption(String groupWord, String speech, String num, String wordPay, final CallBackApi callBack) {
        // Built on API_IP rather than API_IP2. num is sent as unitId and wordPay as wordId. For
        // example, groupWord "run", speech "v", num "3" and wordPay "41" yield
        // .../confusedOption?word=run&speech=v&unitId=3&wordId=41.
        String url = API_IP+"/rest/word/confusedOption?word="+groupWord+"&speech="+speech+"&unitId="+num+"&wordId="+wordPay;

        Request request = new Request.Builder().get()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As in most methods here, the IOException itself is dropped and only a fixed
                // message reaches the caller.
                callBack.apiFailure("获取数据错误");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据错误");
                }
                call.cancel();
            }
        });

    }

    /**
     * 单元单词列表
     */
    public static void unitWordList(int mmId, int unitumber, final CallBackApi callBack) {
        // mmId is sent as mId and unitumber as lId, so mmId 2 and unitumber 5 give
        // .../unitWordList?mId=2&lId=5.
        String url = API_IP2+"/rest/word/unitWordList?mId="+mmId+"&lId="+unitumber;
        // Logs the full request URL at error level on every call, before the request is built.
        Log.e("TAG","请求url："+url);

        Request request = new Request.Builder().get()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("获取数据错误");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else if (response.isSuccessful() && response.code() == 204) {
                    callBack.apiSuccess(null);
                } else {
                    callBack.apiFailure("获取数据错误");
                }
                call.cancel();
            }
        });

    }

    /**
     * 上传学习数据
     * 上传所有数据
     */
    public static void uploadWordLearningData(int unitId, String word, int userId, int recognizeStatus, String choiceResult,
                                              String speakScore1, String speakWordResult1 , String speakScore2,
                                              String speakWordResult2 , String speakScore3 , String speakWordResult3,
                                              String spellResult, String spellStatus, String step, int sequence,final CallBackApi callBack) {
        // Each value becomes a String by concatenation with "". A null String argument is
        // therefore sent as the literal text "null" rather than omitted, and an int such as
        // sequence 3 becomes "3".
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("word", word + "")
                .add("userId", userId + "")
                .add("recognizeStatus", recognizeStatus + "")
                .add("choiceResult", choiceResult + "")
                .add("speakScore1", speakScore1 + "")
                .add("speakWordResult1", speakWordResult1 + "")
                .add("speakScore2", speakScore2 + "")
                .add("speakWordResult2", speakWordResult2 + "")
                .add("speakScore3", speakScore3 + "")
                .add("speakWordResult3", speakWordResult3 + "")
                .add("spellResult",spellResult + "")
                .add("spellStatus", spellStatus + "")
                .add("step", step + "")
                .add("sequence", sequence + "");
        RequestBody formBody = builder.build();
        // Shares the uploadNewWordLearningData path with the five partial uploads below. They
        // differ only in which form fields they include; unitId, userId, step and sequence are in
        // all six forms, and word in every one.
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Upload failures use one fixed text whatever the cause, whether the network
                // failed or the server answered with something other than 200.
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    // The body is never read on this path; callers receive only the POSTMSG
                    // confirmation.
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }


    /**
     * 上传学习数据
     * 第一环节
     */
    public static void uploadStepOne(int unitId, String word, int userId, int recognizeStatus, String step,int sequence,final CallBackApi callBack) {
        // Sends the identity fields plus recognizeStatus, step and sequence. The choice, score and
        // spell fields are absent from this form, not sent empty.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("word", word + "")
                .add("userId", userId + "")
                .add("recognizeStatus", recognizeStatus + "")
                .add("step", step + "")
                .add("sequence", sequence + "");

        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }


    /**
     * 上传学习数据
     * 第一环节视频
     */
    public static void uploadStepOneWithVideo(int videoId, int videoLineId, int unitId, String word, int userId, int recognizeStatus, String step,int sequence, final CallBackApi callBack) {
        // Same fields as uploadStepOne plus videoId and videoLineId. Note that the parameter list
        // puts the two video ids first, ahead of unitId.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("word", word + "")
                .add("userId", userId + "")
                .add("recognizeStatus", recognizeStatus + "")
                .add("step", step + "")
                .add("videoId",videoId + "")
                .add("videoLineId",videoLineId + "")
                .add("sequence", sequence + "");

        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }

    /**
     * 上传学习数据
     * 选择结果
     */
    public static void uploadWordLearningDataChoiceResult(int unitId, String word, int userId, String choiceResult,
                                              String step,int sequence, final CallBackApi callBack) {
        // Form carries choiceResult beside the common unitId, word, userId, step and sequence
        // fields.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("word", word + "")
                .add("userId", userId + "")
                .add("choiceResult", choiceResult + "")
                .add("step", step + "")
                .add("sequence", sequence + "");
        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }




    /**
     * 上传学习数据
     * 发音结果
     */
    public static void uploadWordLearningDataSpeak(int unitId, int userId, String word, String speakScore1,
                                              String speakWordResult1 , String speakScore2,
                                              String speakWordResult2 , String speakScore3 , String speakWordResult3,
                                              String step,int sequence,final CallBackApi callBack) {
        // Parameter order here is unitId, userId, word, unlike the other uploads, which take word
        // before userId. Positional callers must not swap them. All three score/result pairs are
        // always sent, with null ones becoming "null".
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("userId", userId + "")
                .add("word", word + "")
                .add("speakScore1", speakScore1 + "")
                .add("speakWordResult1", speakWordResult1 + "")
                .add("speakScore2", speakScore2 + "")
                .add("speakWordResult2", speakWordResult2 + "")
                .add("speakScore3", speakScore3 + "")
                .add("speakWordResult3",speakWordResult3 + "")
                .add("step", step + "")
                .add("sequence", sequence + "");
        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }



    /**
     * 上传学习数据
     * 拼写结果
     */
    public static void uploadWordLearningDataSpellResult(int unitId, String word, int userId, String spellResult,
                                                         String spellStatus, String step,int sequence,final CallBackApi callBack) {
        // spellResult and spellStatus are sent as the strings given; step and sequence complete
        // the form as in the other partial uploads.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("word", word + "")
                .add("userId", userId + "")
                .add("spellResult", spellResult + "")
                .add("spellStatus", spellStatus + "")
                .add("step", step + "")
                .add("sequence", sequence+"");

        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/uploadNewWordLearningData")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();

            }
        });
    }

    /**
     * 完成单元单词学习
     */
    public static void completeUnitWord(int unitId, int userId, final CallBackApi callBack) {
        // unitId and userId go into the query, so unitId 9 and userId 100 give
        // .../completeNewUnitWord?unitId=9&userId=100. The reply body text is passed on unparsed.
        String url = API_IP2+"/rest/word/completeNewUnitWord?unitId=" + unitId + "&" +
                "userId=" + userId;
        Request request = new Request.Builder().get()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("获取数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据失败");
                }
                call.cancel();
            }
        });

    }


    /**
     * 单元单词学习数据，204 表示无数据
     */
    public static void unitWordLearningData(int unitId, int userId, final CallBackProgress mCallBackProgress) {
        // Same query shape as completeUnitWord but against newUnitWordLearningData, with three
        // possible outcomes instead of two.
        String url = API_IP2+"/rest/word/newUnitWordLearningData?unitId=" + unitId + "&" +
                "userId=" + userId;
        Request request = new Request.Builder().get()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCallBackProgress.apiFailure("获取数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    mCallBackProgress.apiSuccess(json);
                } else if (response.code() == 204) {
                    mCallBackProgress.apiNoData();
                } else {
                    mCallBackProgress.apiFailure("获取数据失败");
                }
                call.cancel();
            }
        });


    }

    /**
     * 重新开始单元单词学习
     */
    public static void restartUnitWordLearning(int unitId, int userId, final CallBackApi callBack) {
        // Query is built as in completeUnitWord. On a 200 answer the body text goes to apiSuccess,
        // so callers get whatever the server returns about the restarted unit.
        String url = API_IP2+"/rest/word/restartNewUnitWordLearning?unitId=" + unitId + "&" +
                "userId=" + userId;
        Request request = new Request.Builder().get()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure and non-200 answers share this fixed text, as in the other GET methods.
                callBack.apiFailure("获取数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据失败");
                }
                call.cancel();
            }
        });
    }

    /**
     * 开始新的单元学习
     */
    public static void beginNewWordLearningData(int unitId, int userId, final CallBackApi callBack) {
        // Posts a form with only unitId and userId. Success is reported with POSTMSG, and the body
        // is not read.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("userId", userId + "");
        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/beginNewWordLearningData")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }
    /**
     * 上传用户完成单元
     */
    public static void uploadUserCompleteUnit(int unitId, int userId, final CallBackApi callBack) {
        // Same two-field form as beginNewWordLearningData, sent to the unit/userCompleteUnit path
        // instead.
        FormBody.Builder builder = new FormBody.Builder().add("unitId", unitId + "")
                .add("userId", userId + "");
        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(API_IP2+"/rest/word/unit/userCompleteUnit")
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Like every form upload here, a failure yields the fixed upload-failure text and
                // never the IOException.
                callBack.apiFailure("上传数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    callBack.apiSuccess(POSTMSG);
                } else {
                    callBack.apiFailure("上传数据失败");
                }
                call.cancel();
            }
        });
    }

    /**
     * 获取单元完成人数
     */
    public static void getCompleteUserNum(int unitId, final CallBackApi callBack) {
        // Only unitId is sent, so unitId 9 gives .../unit/completeUserNum?unitId=9.
        String url = API_IP2+"/rest/word/unit/completeUserNum?unitId=" + unitId;
        Request request = new Request.Builder().get()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.apiFailure("获取数据失败");
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 200) {
                    // The reply is handed to apiSuccess unparsed, so callers must extract the
                    // count from the body text themselves.
                    String json = response.body().string();
                    callBack.apiSuccess(json);
                } else {
                    callBack.apiFailure("获取数据失败");
                }
                call.cancel();
            }
        });
    }
}
