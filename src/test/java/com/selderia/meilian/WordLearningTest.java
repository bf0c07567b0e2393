/*
 * Drives a lesson's vocabulary flow end to end under Robolectric. A local server fed from data
 * folders answers the app. The helpers poll the main looper until the next activity starts or the
 * result dialog appears, and each test walks the word screens by clicking shown texts. The tests
 * then check the result model the dialog was given. One test takes a single unknown word through
 * all four steps; the other marks two words as known and checks that they skip the exercises.
 */
package com.selderia.meilian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selderia.meilian.ui.LearnModelActivity;
import com.selderia.meilian.ui.SpeakModelActivity;
import com.selderia.meilian.ui.Word_Learn_Question;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.entity.ec.MetenWordResultModel;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.course.vocabulary.VocabularyDialog;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From a lesson's vocabulary entry through the four word steps to the result dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WordLearningTest {
    /**
     * Every test has the shared stub data as the second folder, so a test names only the folder it
     * lays over it; the four-step test passes the shared folder for both.
     */
    private void serve(String data) throws Exception {
        FindTest.serve(data, "stubs/api-server/data");
    }

    @After
    public void stop() {
        new FindTest().stop();
    }

    /** Runs the main looper (clock too) until the activity starts another one. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // Each of up to 300 rounds sleeps 10 ms of real time and moves the looper's clock 50 ms,
        // so about 3 s real and 15 s of app time pass at most.
        Intent intent = null;
        for (int i = 0; i < 300 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            intent = shadowOf(from).getNextStartedActivity();
        }
        // The started intent must name exactly the expected class; the new activity is built from
        // that same intent, so it gets the extras its caller put in.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /**
     * Finds the target by its shown text anywhere in the activity's decor view, not by id.
     */
    static void click(Activity activity, String text) {
        StartTest.clickText(activity.getWindow().getDecorView(), text);
    }

    /** login -> course tab -> lesson details -> 词汇预习 (CC "ec" start) -> the first word. */
    static WordDistinguish startVocabulary() throws Exception {
        // Each step waits on the intent the previous screen started, so the order is fixed:
        // details, then ReadyActivity, then the first WordDistinguish.
        CourseDetailsActivity details = CourseSteps.openLesson();
        click(details, "词汇预习");
        ReadyActivity ready = next(details, ReadyActivity.class);
        return next(ready, WordDistinguish.class);
    }

    /** The result dialog the lesson details screen shows on the activity in front. */
    static MetenResultModel awaitResultDialog(AppCompatActivity top) throws InterruptedException {
        // Polls the top activity's fragment manager for the tag av-ling up to 300 times, idling
        // the looper without moving its clock; the caller must pass the activity in front, where
        // the dialog is added.
        VocabularyDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (VocabularyDialog) top.getSupportFragmentManager().findFragmentByTag("av-ling");
        }
        assertTrue(dialog.getDialog().isShowing());
        // The check reads the model from the dialog's arguments under VocabularyDialog.RESULT, so
        // it sees what the dialog was given, not what it renders.
        return (MetenResultModel) dialog.getArguments().getSerializable(VocabularyDialog.RESULT);
    }

    @Test
    public void vocabularyRunsTheFourStepsAndShowsTheResult() throws Exception {
        serve("stubs/api-server/data");
        WordDistinguish distinguish = startVocabulary();
        List<String> texts = StartTest.awaitText(distinguish, "英[həˈləʊ]");
        // The counter shows as two texts, the index "1" and " / 1" for the total, so both are
        // listed.
        assertTrue(texts.toString(), texts.containsAll(List.of("hello", "1", " / 1", "英[həˈləʊ]", "认识", "不认识")));

        // Marking the word unknown leads on to the exercises; here the button is 下一步, while a
        // known word gets 下一单词 in the other test.
        click(distinguish, "不认识");
        click(distinguish, "下一步");
        Word_Learn_Question question = next(distinguish, Word_Learn_Question.class);
        texts = StartTest.awaitText(question, "早上好");
        assertTrue(texts.toString(), texts.containsAll(List.of("你好", "再见", "谢谢", "早上好")));
        click(question, "你好");
        click(question, "你好"); // a second tap on the right answer moves on only once

        SpeakModelActivity speak = next(question, SpeakModelActivity.class);
        // the sentence page: a follow-read recording is scored by the evaluation stand-in from the run's data
        assertTrue(StartTest.awaitText(speak, "录音").contains("你好，很高兴见到你。"));
        // The property names the JSON file that gives this recording its score; it is cleared once
        // the score shows, so later steps do not read it.
        System.setProperty("tai.result", "src/test/resources/tai/sentence.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // Two taps with the looper idled between them: the first starts a recording and the second
        // ends it, after which the score 86 shows beside 跟读.
        speak.findViewById(R.id.iv_recording).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        speak.findViewById(R.id.iv_recording).performClick();
        assertTrue(StartTest.awaitText(speak, "86").contains("跟读"));
        List<String> started = new ArrayList<>();
        // Drains every activity the question screen started; none may be SpeakModelActivity again,
        // which shows that the double tap opened the sentence page only once.
        for (Intent i; (i = shadowOf(question).getNextStartedActivity()) != null; ) started.add(String.valueOf(i.getComponent()));
        assertFalse(started.toString(), started.toString().contains("SpeakModelActivity"));
        System.clearProperty("tai.result");
        click(speak, "下一个");
        LearnModelActivity learn = next(speak, LearnModelActivity.class);
        View nextButton = learn.findViewById(R.id.btn_nextword);
        // The next-word button starts out disabled; the loop idles the looper up to 300 times
        // until it is enabled, then clicks it.
        for (int i = 0; i < 300 && !nextButton.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        nextButton.performClick();

        // the broadcast's result reaches the details screen's receiver, which shows the dialog
        MetenResultModel result = awaitResultDialog(learn);
        // 301 is the lesson and 3 the level; the study length must equal the long stored under
        // "3_301", level then lesson.
        assertEquals(301, result.getUnitId());
        // the round's study time is kept per level and lesson
        assertEquals(String.valueOf(RuntimeEnvironment.getApplication()
                .getSharedPreferences("yiximenlian_userinfo", 0).getLong("3_301", -1)), result.getStudyLenth());
        MetenWordResultModel word = result.getMetenWordResulList().get(0);
        assertEquals("hello", word.getWord());
        // Recognize status 2 records the 不认识 choice (the known-words test expects 1), and choice
        // result 1 records the right answer 你好.
        assertEquals(2, word.getRecognizeStatus());
        assertEquals(3, result.getmId());
        assertEquals(301, result.getlId());
        assertEquals(1, word.getChoiceResult());
        // the round is committed; the server's result and the points reward for it show in the dialog
        TextView des = learn.getSupportFragmentManager().findFragmentByTag("av-ling").requireView().findViewById(R.id.tv_vocabulary_des);
        // The text changes to the form beginning 已获得 only after the commit's answer arrives, so
        // PersonTest.await polls for that prefix before the exact string is compared.
        PersonTest.await(() -> des.getText().toString().startsWith("已获得"));
        assertEquals("已获得+5金币，可在奖学金中领取\n单词学习时长：2min，词汇：1个", des.getText().toString());
    }

    /** Known words skip the exercises: each counts as right, with its first video line at 999. */
    @Test
    public void knownWordsGoStraightToTheNextWordAndCountAsRight() throws Exception {
        // Data with two words, hello and thanks, laid over the shared stub data.
        serve("src/test/resources/api-word-known");
        WordDistinguish first = startVocabulary();
        StartTest.awaitText(first, "英[həˈləʊ]");
        click(first, "认识");
        click(first, "下一单词");
        // A known word goes straight to a new WordDistinguish for the next word, with no question,
        // speak or learn screen in between.
        WordDistinguish second = next(first, WordDistinguish.class);
        List<String> texts = StartTest.awaitText(second, "英[θæŋks]");
        assertTrue(texts.toString(), texts.containsAll(List.of("thanks", "2", " / 2")));
        click(second, "认识");
        click(second, "下一单词");

        // The dialog is awaited on the second word screen, because no other screen starts after
        // the last known word.
        MetenResultModel result = awaitResultDialog(second);
        assertEquals(2, result.getMetenWordResulList().size());
        for (MetenWordResultModel word : result.getMetenWordResulList()) {
            assertEquals(1, word.getRecognizeStatus());
            assertEquals(1, word.getChoiceResult());
            assertEquals(1, word.getSpellStatus());
            // Each known word carries the speak score "999" with video id 71, although no
            // recording was made.
            assertEquals("999", word.getWordsSpeak().get(0).getSpeakScore());
            assertEquals(71, word.getWordsSpeak().get(0).getVideoId());
        }
        assertEquals("thanks", result.getMetenWordResulList().get(1).getWord());
    }
}
