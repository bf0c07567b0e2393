/*
 * Prepares a word round and hands off to WordDistinguish: onCreate clears the shared learn list,
 * loads the last study time and stamps the start time in Constants. Study type 1 takes the words
 * already in Constants.tempLearList, other types fetch the unit list by Constants.mId and lId and
 * parse it with Gson. Both paths end in start, which opens the first word or reports none, and
 * always closes this screen.
 */
package com.selderia.meilian;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderia.meilian.api.ApitUtils;
import com.selderia.meilian.base.BaseActivity;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the "ec" component: starts a round on the words passed in (Constants.tempLearList) or,
 * without them, on the unit's word list from the server, then opens the first word.
 */
public class ReadyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("正在准备单词...");
        setContentView(text);
        Constants.AllLearList.clear();
        Constants.getLastStudyTime(this);
        // The start time is stored in seconds, not milliseconds.
        Constants.nStartTime = System.currentTimeMillis() / 1000;
        if (Constants.nStudyType == 1) {
            start(Constants.tempLearList);
            return;
        }
        ApitUtils.unitWordList(Constants.mId, Constants.lId, new ApitUtils.CallBackApi() {
            @Override
            public void apiSuccess(String json) {
                // A null body gives a null list, which start reports as having no words.
                List<MainWordSet> words = json == null ? null
                        : new Gson().<List<MainWordSet>>fromJson(json, new TypeToken<List<MainWordSet>>() {
                }.getType());
                // Posted to the UI thread because start shows a toast and starts an activity.
                runOnUiThread(() -> start(words));
            }

            @Override
            public void apiFailure(String error) {
                // On failure the server's error text is shown and the screen closes without
                // starting a round.
                runOnUiThread(() -> {
                    Toast.makeText(ReadyActivity.this, error, Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        });
    }

    /**
     * Closes this screen in both branches, so back from the round does not return here.
     */
    private void start(List<MainWordSet> words) {
        if (words == null || words.isEmpty()) {
            Toast.makeText(this, "暂无单词", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, WordDistinguish.class);
            // Copied into an ArrayList, which is Serializable, whatever list type was passed in.
            intent.putExtra("mainwordset", (Serializable) new ArrayList<>(words));
            // The round always starts from the first word.
            intent.putExtra("index", 0);
            startActivity(intent);
        }
        finish();
    }
}
