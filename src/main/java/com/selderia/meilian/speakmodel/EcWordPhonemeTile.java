/*
 * Builds a horizontal row of tappable phoneme tiles for one word. The constructor creates a
 * SoundPool and calls setLayout, which splits the pronunciation on whitespace. For a single-word
 * orthography, setLayout preloads each phoneme's sound into that pool, keyed by display symbol,
 * and inflates one square tile per token. A tile's background is green, yellow or red from the
 * speech evaluation only for DIALOG_SPEAK with a spoken result, and gray otherwise. A tap plays a
 * scale animation and the phoneme sound through the shared mapSoundPool and sp. The highlight
 * methods animate a tile and scroll the row right when the following tile is off screen.
 */
package com.selderia.meilian.speakmodel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.R;
import com.selderia.meilian.bean.WordData;
import com.selderia.meilian.data.EcException;
import com.selderia.meilian.speakmodel.audio.player.SimpleMediaPlayer;
import com.selderia.meilian.speakmodel.audio.player.WordStudyCardAudioPlayer;
import com.selderia.meilian.speakmodel.speakresult.SpeakResultPhoneme;
import com.selderia.meilian.speakmodel.speakresult.SpeakResultWord;
import com.selderia.meilian.utils.ECStringUtils;
import com.selderia.meilian.utils.EcConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays word's phonemic component for practice with the ability to manipulate each phoneme by
 * touch and playing each phoneme.
 */
public class EcWordPhonemeTile extends AppCompatTextView {

  private Context context;
  private WordData ecWord;
  // current phoneme which the user is touching, helps avoid touch saturation
  private String currentPhonemeOnTouch = "";
  private LinearLayout wordPhonemeTilesContainer;
  private EcConstants.ActivityType activityType;
  private SpeakResultWord ecSpokenWord;
  private HorizontalScrollView ecPhonemesScrollView;
  private Map<String, Integer> wordSequence;
  /**
   * Holds the tile most recently built by setLayout.
   */
  private View view;
  private Handler handler;
  /**
   * Display symbol to SoundPool sample id, filled by setLayout and handed to every tile's click
   * handler; a phoneme repeated in the word overwrites its key with the sample id of the later
   * load.
   */
  private Map<String, Integer> mapSoundPool = new HashMap<>();
  public long videoid;

  public EcWordPhonemeTile(
      Context context,
      HorizontalScrollView ecPhonemesScrollView,
      LinearLayout wordPhonemeTilesContainer,
      EcConstants.ActivityType activityType,
      WordData ecWord,
      SpeakResultWord ecSpokenWord) {
    super(context);
    this.context = context;
    this.wordPhonemeTilesContainer = wordPhonemeTilesContainer;
    this.ecWord = ecWord;
    this.activityType = activityType;
    this.ecSpokenWord = ecSpokenWord;
    this.ecPhonemesScrollView = ecPhonemesScrollView;
    // Handler on the constructing thread's Looper, used only to delay phoneme playback.
    handler = new Handler();
    // Must exist before setLayout runs, because setLayout loads every sample into it; up to 10
    // streams can play at once.
    sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    setLayout();
  }

  // 设置布局
  private void setLayout() {
    // Clearing the map and the container first keeps a rebuild from mixing in entries or tiles
    // from an earlier layout.
    if (mapSoundPool != null) {
      mapSoundPool.clear();
    }
    clearPhonemeContainer();
    List<String> phonemes = getPhonemes();
    if (phonemes == null) {
      // no pronunciation available
      return;
    }
    List<SpeakResultPhoneme> ecSpokenPhonemes = null;
    SpeakResultPhoneme ecSpokenPhoneme = null;
    // Evaluation colors need both the dialog-speak activity and a non-null spoken word; otherwise
    // ecSpokenPhoneme stays null and every tile gets the gray background.
    boolean isEcSpokenWord =
        activityType == EcConstants.ActivityType.DIALOG_SPEAK && this.ecSpokenWord != null;
    // set sequence hashmap for active ec spoken phonemes result on dialog speak
    if (isEcSpokenWord) {
      ecSpokenPhonemes = ecSpokenWord.getPhonemes();
      setUpEcPhonemesSequenceHashMap(ecSpokenPhonemes);
    }
    // An orthography containing a space after trimming, such as "ice cream", gets no tiles at all,
    // and the container is left empty.
    if (!ecWord.getOrthography().trim().contains(" ")) {
      for (int i = 0; i < phonemes.size(); i++) {
        int phonemeId = i;
        String phoneme = phonemes.get(i);
        try {
          // Keyed by the same display symbol the click handler later passes to
          // WordStudyCardAudioPlayer; when getPhonemeSoundId throws, nothing is stored for that
          // token, but its tile is still built.
          mapSoundPool.put(
              ECStringUtils.getSinglePhoneme(context, phoneme),
              sp.load(context, EcPhonemeSoundUtil.getPhonemeSoundId(phoneme), 1));
        } catch (EcException e) {
          e.printStackTrace();
        }
        if (activityType == EcConstants.ActivityType.DIALOG_SPEAK && isEcSpokenWord) {
          // Spoken phonemes are read by the same index as pronunciation tokens, so the two lists
          // must line up; a spoken list shorter than the token list throws
          // IndexOutOfBoundsException here.
          ecSpokenPhoneme = ecSpokenPhonemes.get(i);
        }
        view = setPhonemeTileTextAndBackground(ecSpokenPhoneme, phoneme, phonemeId, mapSoundPool,sp);

        // Each tile is a square whose side is the ec_phoneme_button_size1 dimension in pixels.
        final int lhsize = context.getResources().getDimensionPixelSize(R.dimen.ec_phoneme_button_size1);
        // 设置父布局为相对布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lhsize,lhsize);
        wordPhonemeTilesContainer.addView(view, params);
      }
    }
  }

  /**
   * Returns pronunciation token to raw resource id, or null without a pronunciation. One try wraps
   * the whole loop, so the first unsupported token ends it: "k q t" yields only the "k" entry.
   * Repeated tokens collapse into one key.
   */
  public Map<String, Integer> setPhonemeSoundMaps() {
    Map<String, Integer> map = new HashMap<>();
    List<String> phonemes = getPhonemes();
    if (phonemes == null) {
      // no pronunciation available
      return null;
    }
    try {
      for (String phoneme : phonemes) {
        int phonemeId = EcPhonemeSoundUtil.getPhonemeSoundId(phoneme);
        map.put(phoneme, phonemeId);
      }
    } catch (EcException e) {
      e.printStackTrace();
    }
    return map;
  }

  public void clearPhonemeContainer() {
    wordPhonemeTilesContainer.removeAllViews();
  }

  // 设置音标背景
  private View setPhonemeTileTextAndBackground(
      SpeakResultPhoneme ecSpokenPhoneme,
      String phoneme,
      int phonemeId,
      Map<String, Integer> mapSoundPool,
          SoundPool sp) {
    // Each tile is inflated without a parent and gets its position as view id; both its text and
    // its tag are the display symbol.
    LayoutInflater li =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final TextView phonemeTile= (TextView)li.inflate(R.layout.ec_phoneme_tiles, null, false);
    phonemeTile.setText(ECStringUtils.getSinglePhoneme(context, phoneme));
    phonemeTile.setId(phonemeId);
    phonemeTile.setTag(ECStringUtils.getSinglePhoneme(context, phoneme));
    // The "sil" check and the blank check look at the raw token, not the display symbol; a match
    // leaves the tile with no background.
    if (phoneme.equalsIgnoreCase("sil") || ECStringUtils.isBlank(phoneme)) {
      phonemeTile.setBackgroundResource(0);
    } else {
      int phonemeTileBgId = getPhonemeTileBackgound(ecSpokenPhoneme, activityType);
      phonemeTile.setBackgroundResource(phonemeTileBgId);
    }

    // 设置点击事件
    phonemeTile.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // 音标放大
            scaleAnimator(phonemeTile, 300, ecSpokenPhoneme);
            WordStudyCardAudioPlayer.play(context, ECStringUtils.getSinglePhoneme(context, phoneme),mapSoundPool,sp);
          }
        });
    return phonemeTile;
  }

  /**缩放动画*/
  public void scaleAnimator(
      final View relativeLayout, long duration, final SpeakResultPhoneme ecSpokenPhoneme) {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 0.7f, 1f);
    scaleX.setDuration(duration);
    //初始化一个插值器，在这里使用OvershootInterpolator插值器
    scaleX.setInterpolator(new OvershootInterpolator());
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 0.7f, 1f);
    scaleY.setDuration(duration);
    scaleY.setInterpolator(new OvershootInterpolator());
    AnimatorSet set = new AnimatorSet();
    set.play(scaleX).with(scaleY); //两个动画同时开始
    set.setDuration(duration);
    set.start();
    set.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            ((TextView) relativeLayout).setBackgroundResource(R.drawable.play_yingbiao_bg);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            ((TextView) relativeLayout)
                .setBackgroundResource(getPhonemeTileBackgound(ecSpokenPhoneme, activityType));
          }

          @Override
          public void onAnimationCancel(Animator animator) {
            ((TextView) relativeLayout)
                .setBackgroundResource(getPhonemeTileBackgound(ecSpokenPhoneme, activityType));
          }

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
  }

  /** Highlight the first phoneme tile */
  public void highLightCurrentPhonemeTile() {
    // With an empty container getChildAt returns null, and the getTag call throws; passing true as
    // isLastPosition makes the visibility check look at this first tile itself.
    final TextView view = (TextView) wordPhonemeTilesContainer.getChildAt(0);
    String tag = (String) view.getTag();
    boolean isLastPosition = true;
    animateHighlightedPhonemeTile(view, isLastPosition);
  }

  /**
   * Highlight the phoneme tile at the given index, skipping silence and empty tiles
   */
  public void highLightCurrentPhonemeTile(int indexVal) {
    int tileCount = wordPhonemeTilesContainer.getChildCount();
    for (int i = 0; i < tileCount; i++) {
      final TextView view = (TextView) wordPhonemeTilesContainer.getChildAt(i);
      String tag = (String) view.getTag();
      // skip silence and empty phonemes
      if (tag.equalsIgnoreCase("sil") || ECStringUtils.isBlank(tag)) {
        indexVal = indexVal + 1;
      }
      if (indexVal == i) {
        boolean isLastPosition = (tileCount - 1) == indexVal;
        // skip silence and empty phonemes
        if (tag.equalsIgnoreCase("sil") || ECStringUtils.isBlank(tag)) {
          continue;
        }

        animateHighlightedPhonemeTile(view, isLastPosition );
      }
    }
  }

  private void scrollHorizontalViewEitherLeftOrRightMost(final boolean scrollToRight) {
    // Posting defers the scroll until queued layout work has run. True jumps fully to the right
    // end, and false smooth-scrolls back to the start.
    ecPhonemesScrollView.post(
        new Runnable() {
          @Override
          public void run() {
            if (scrollToRight) {
              ecPhonemesScrollView.fullScroll(View.FOCUS_RIGHT);
            } else {
              ecPhonemesScrollView.smoothScrollTo(0, 0);
            }
          }
        });
  }

  /**
   * adding animation for highlighted phoneme
   */
  protected void animateHighlightedPhonemeTile(final TextView imgView, boolean isLastPosition) {
    View phoneme = imgView;
    Rect scrollBounds = new Rect();
    wordPhonemeTilesContainer.getHitRect(scrollBounds);
    // Unless this is the last tile, visibility is tested on the next tile, so the row scrolls
    // before the reader reaches a hidden tile.
    if (!isLastPosition) {
      phoneme =
          wordPhonemeTilesContainer.getChildAt(
              wordPhonemeTilesContainer.indexOfChild(imgView) + 1);
    }
    // getLocalVisibleRect is false when no part of the view shows, and then the row jumps fully
    // right.
    if (!phoneme.getLocalVisibleRect(scrollBounds)) {
      scrollHorizontalViewEitherLeftOrRightMost(true);
    }
    // Cancels any view Animation, such as one from scalePhonemeWhenHighlighted, before the
    // property-animator scale starts.
    imgView.clearAnimation();
    scaleAnimator(imgView, 300);
  }

  /**缩放动画*/
  public void scaleAnimator(final View relativeLayout, long duration) {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 0.7f, 1f);
    scaleX.setDuration(duration);
    //初始化一个插值器，在这里使用OvershootInterpolator插值器
    scaleX.setInterpolator(new OvershootInterpolator());
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 0.7f, 1f);
    scaleY.setDuration(duration);
    scaleY.setInterpolator(new OvershootInterpolator());
    AnimatorSet set = new AnimatorSet();
    //两个动画同时开始
    set.play(scaleX).with(scaleY);
    set.setDuration(duration);
    set.start();
    set.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            ((TextView) relativeLayout).setBackgroundResource(R.drawable.play_yingbiao_bg);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            ((TextView) relativeLayout)
                .setBackgroundResource(R.drawable.ec_phoneme_tile_bg_gray);
          }

          @Override
          public void onAnimationCancel(Animator animator) {
            ((TextView) relativeLayout)
                .setBackgroundResource(R.drawable.ec_phoneme_tile_bg_gray);
          }

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
  }

  /**
   * when the phoneme is highlighted scales phoneme background
   */
  public void scalePhonemeWhenHighlighted(View view) {
    Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.ec_phonemetiles_scale);
    // With fillAfter false the view returns to its original state once the XML scale animation
    // finishes.
    scaleAnimation.setFillAfter(false);
    view.startAnimation(scaleAnimation);
  }

  /**
   * While true, the touch listener returns false at once, so the touch is not handled here.
   */
  private boolean isHighlighting;


  /**
   * DOWN records the starting x. MOVE plays the phoneme under the finger and scrolls toward the
   * finger whenever its x differs from the start. UP scrolls the row back to the left.
   */
  private OnTouchListener phonemeTouchListener =
      new OnTouchListener() {
        float initialX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (isHighlighting) {
            return false;
          }
          int action = event.getActionMasked();
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              {
                initialX = event.getX();
                break;
              }
            case MotionEvent.ACTION_UP:
              {
                ecPhonemesScrollView.post(
                    new Runnable() {
                      @Override
                      public void run() {
                        scrollHorizontalViewEitherLeftOrRightMost(false);
                      }
                    });
                break;
              }
            case MotionEvent.ACTION_MOVE:
              {
                final int scrollToX = (int) event.getX();
                final int scrollToY = (int) event.getY();
                playTouchedPhoneme(event.getX(), event.getY(), action);
                // initialX keeps its fractional part while scrollToX is truncated, so a finger at
                // 10.4 that never moved still counts as different.
                if (initialX != scrollToX) {
                  ecPhonemesScrollView.post(
                      new Runnable() {
                        @Override
                        public void run() {
                          ecPhonemesScrollView.smoothScrollTo(scrollToX, scrollToY);
                        }
                      });
                }
                break;
              }
            default:
              break;
          }
          // Returning true consumes DOWN, which Android requires for the following MOVE and UP
          // events to reach this listener.
          return true;
        }
      };

  private void setUpEcPhonemesSequenceHashMap(List<SpeakResultPhoneme> ecSpokenPhonemes) {
  }

  // play phoneme when user touch and drag
  protected void playTouchedPhoneme(float x, float y, int action) {
    // Touch coordinates are compared with each child's layout bounds, so they must be in container
    // coordinates; points on a tile's edge are excluded by the strict comparisons. Each child's
    // tag is expected to be an EcPhonemeTileTag.
    for (int i = 0; i < wordPhonemeTilesContainer.getChildCount(); i++) {
      View view = wordPhonemeTilesContainer.getChildAt(i);
      EcPhonemeTileTag tag = (EcPhonemeTileTag) view.getTag();
      String currentPhonemeOnTouchData = tag.getEcPhoneme();
      if (x > view.getLeft()
          && x < view.getRight()
          && y > view.getTop()
          && y < view.getBottom()) {
        // same tag string instance means the finger is still on the same tile
        if (currentPhonemeOnTouchData != currentPhonemeOnTouch) {
          try {
            playEcPhonemeSound(EcPhonemeSoundUtil.getPhonemeSoundId(currentPhonemeOnTouchData));
          } catch (EcException e) {
            e.printStackTrace();
          }
        }
        // Updated even when unchanged, so sliding within one tile never replays its sound.
        currentPhonemeOnTouch = currentPhonemeOnTouchData;
      }
    }
  }

  private void playEcPhonemeSound(final int ecPhonemeSoundId) {
    // Every call schedules its own delayed playback 300 ms later; fast moves across several tiles
    // queue several plays.
    int delay = 300;
    Runnable playSound =
        new Runnable() {
          @Override
          public void run() {
            SimpleMediaPlayer.play(context, ecPhonemeSoundId);
          }
        };
    handler.postDelayed(playSound, delay);
  }

  /**
   * Tokens are separated by whitespace runs; a leading space keeps an empty first token, so " k ae
   * t" gives ["", "k", "ae", "t"]. A null pronunciation gives null.
   */
  public List<String> getPhonemes() {
    if (ecWord.getPronunciation() != null) {
      String[] extractedPho = ecWord.getPronunciation().split("\\s+");
      List<String> pho = new ArrayList<>();
      for (String ep : extractedPho) {
        pho.add(ep);
      }
      return pho;
    }
    return null;
  }

  /**
   * Each token has its own try, so an unsupported token is just skipped: "k q t" yields two ids,
   * and the list can be shorter than the token list.
   */
  public List<Integer> getPhonemeSoundIds() {
    List<Integer> phonemeSoundIds = new ArrayList<>();
    List<String> phonemeSymbols = getPhonemes();
    if (phonemeSymbols == null) {
      // no pronunciation available
      return null;
    }
    for (String phonemeSymbol : phonemeSymbols) {
      try {
        phonemeSoundIds.add(EcPhonemeSoundUtil.getPhonemeSoundId(phonemeSymbol));
      } catch (EcException e) {
        e.printStackTrace();
      }
    }
    return phonemeSoundIds;
  }

  private int getPhonemeTileBackgound(
      SpeakResultPhoneme ecSpokenPhoneme, EcConstants.ActivityType ecSpeakActivityType) {
    // Gray is the default, returned for any other activity type or when no spoken phoneme exists.
    int phonemeTileBgId = R.drawable.ec_phoneme_tile_bg_gray;
    // set the phoneme tile red, green or yellow depending on speak
    // evaluation; only dialog speak with a spoken result gets colors
    if (ecSpeakActivityType != EcConstants.ActivityType.DIALOG_SPEAK || ecSpokenPhoneme == null) {
      return phonemeTileBgId;
    }

    phonemeTileBgId = getSpeakPhonemeBackground(ecSpokenPhoneme);
    return phonemeTileBgId;
  }

  private int getSpeakPhonemeBackground(SpeakResultPhoneme ecSpokenPhoneme) {
    // GOOD maps to green and OKAY to yellow; any other state, in practice "BAD", maps to red. The
    // initial green is always overwritten.
    int backgroundId = R.drawable.ec_phoneme_tile_bg_green;
    String ecSpokenPhonemeState = getEcSpokenPhonemeState(ecSpokenPhoneme);
    if (ecSpokenPhonemeState.equalsIgnoreCase("GOOD")) {
      backgroundId = R.drawable.ec_phoneme_tile_bg_green;
    } else if (ecSpokenPhonemeState.equalsIgnoreCase("OKAY")) {
      backgroundId = R.drawable.ec_phoneme_tile_bg_yellow;
    } else {
      backgroundId = R.drawable.ec_phoneme_tile_bg_red;
    }
    return backgroundId;
  }

  /**
   * Returns null only for a null argument, which getPhonemeTileBackgound already rules out before
   * getSpeakPhonemeBackground calls this.
   */
  private String getEcSpokenPhonemeState(SpeakResultPhoneme ecSpokenPhoneme) {
    String state = null;
    if (ecSpokenPhoneme != null) {
      // Any status other than GOOD counts as "OKAY" here.
      state = (ecSpokenPhoneme.getStatus() == EcConstants.SpokenPhonemeStatus.GOOD) ? "GOOD" : "OKAY";
      // for deletion different state
      state = ecSpokenPhoneme.getEvaluation() == EcConstants.SpokenPhonemeEvaluation.DELETION ? "BAD" : state;
    }
    return state;
  }

  /**
   * Pool created in the constructor and shared with every tile's click handler through setLayout.
   */
  private SoundPool sp;

}
