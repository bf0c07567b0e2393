package com.selderia.meilian.evaluation;

import com.tencent.taisdk.TAIOralEvaluationPhoneInfo;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

public class ScoreUtils {

    /**
     * Scores are compared after scoreConvert divides them by 100, so 60 becomes 0.6.
     */
    public static final float PASS_SCORE = 60 / 100f;
    /**
     * 获取跟读的评分
     */
    public static double getSuggestScore(TAIOralEvaluationWord word) {
        if (word == null) {
            return -1f;
        }
        double pronAccuracy = word.pronAccuracy;//准确度
        double pronFluency = word.pronFluency;//流畅度
        // Fluency is weighted as if on a 0-1 scale, accuracy on 0-100; accuracy 80 with fluency
        // 0.9 gives 56 + 27 = 83.
        double score = pronAccuracy * 0.7 + pronFluency * 100 * 0.3;
        return score;
    }


    /**
     * 将参数缩小100倍
     */
    public static TAIOralEvaluationRet scoreConvert(TAIOralEvaluationRet tv) {
        if (tv == null)
            return null;
        tv.suggestedScore = getFinalScore(tv.suggestedScore);
        tv.pronAccuracy = getFinalScore(tv.pronAccuracy);
        if (tv.words != null) {
            for (TAIOralEvaluationWord tw : tv.words) {
                tw.pronAccuracy = getFinalScore(tw.pronAccuracy);
                if (tw.phoneInfos != null) {
                    for (TAIOralEvaluationPhoneInfo tp : tw.phoneInfos) {
                        tp.pronAccuracy = getFinalScore(tp.pronAccuracy);
                    }
                }
            }
        }
        return tv;
    }

    public static double getFinalScore(double score) {
        return score / 100;
    }

    public static boolean isPass(double score) {
        return score >= PASS_SCORE;
    }

    public static boolean isPass2(double score) {
        // 0.7f widens to about 0.699999988 as a double, so a score of exactly 0.7 still passes.
        return score >= 0.7f;
    }
}
