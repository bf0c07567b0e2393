/*
 * Keeps the static state of one study session and the shared database managers. configure must run
 * first: it stores the user and id values, sets nStudyType from whether a learning list was given,
 * keeps the context in mTopText, records the start time and builds the four managers. The
 * study-time methods read and write totleTime in private-mode SharedPreferences under a key built
 * from the current mId and lId, so they act on whichever ids configure stored last. The lazy
 * getters build a manager from mTopText when none exists, which needs configure to have set that
 * context.
 */
package com.selderia.meilian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selderia.meilian.asset.AssetManager;
import com.selderia.meilian.bean.MainWordSet;
import com.selderia.meilian.db.MeTenAllWordManager;
import com.selderia.meilian.db.MetenResultModelManager;
import com.selderia.meilian.db.MetenSpeakResultModelManager;
import com.selderia.meilian.db.MetenWordResultModelManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Constants {
	public static Context mTopText=null;
	public static String startData="";
	public static int USERID = 0;
	public static int mId = 0;
	public static int mStudyLevelId = 0;
	public static int lId = 0;
	public static int nStudyType = 0;
	/**
	 * Formats a moment as 17 digits with no separators, down to milliseconds.
	 */
	public static final String DATE_PATTERN_5 = "yyyyMMddHHmmssSSS";
	public static final String DATE_PATTERN_6 = "/yyyy/MM/dd/";
	public static boolean bHadShowNetworkTip = false;
	public static long nStartTime = 0;
	public static long totleTime =0;
	public static MeTenAllWordManager mMeTenAllWordManager=null;
	public static MetenResultModelManager mMetenResultModelManager=null;
	public static MetenSpeakResultModelManager mMetenSpeakResultModelManager=null;
	public static MetenWordResultModelManager mMetenWordResultModelManager=null;

	public static List<MainWordSet> tempLearList = new ArrayList<>();
	public static List<MainWordSet> AllLearList = new ArrayList<>();
	public static void saveStudyTime(Context context) {
		SharedPreferences info = context.getSharedPreferences("yiximenlian_userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		// The key joins the two ids with an underscore, so mId 3 and lId 7 store under "3_7";
		// commit writes synchronously and its result is ignored.
		editor.putLong(String.format("%d_%d",mId,lId), totleTime);
		editor.commit();
	}

	public static void getLastStudyTime(Context context){
		SharedPreferences info = context.getSharedPreferences("yiximenlian_userinfo", Context.MODE_PRIVATE);
		// Falls back to 0 when nothing was saved for the current ids, so a new pair starts with no
		// time.
		totleTime = info.getLong(String.format("%d_%d",mId,lId), 0);
	}

	public static void clearStusyTime(Context context){
		totleTime = 0;
		SharedPreferences info = context.getSharedPreferences("yiximenlian_userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		editor.putLong(String.format("%d_%d",mId,lId), totleTime);
		editor.commit();
	}
	public static MeTenAllWordManager getmMeTenAllWordManager() {
		// Built from mTopText, so this needs configure to have run; once created, the same
		// instance is returned until a setter replaces it.
		if(mMeTenAllWordManager==null) {
			mMeTenAllWordManager=new MeTenAllWordManager(Constants.mTopText);
		}
		return mMeTenAllWordManager;
	}

	public static void setmMeTenAllWordManager(MeTenAllWordManager mMeTenAllWordManager) {
		Constants.mMeTenAllWordManager = mMeTenAllWordManager;
	}

	public static MetenResultModelManager getmMetenResultModelManager() {
		if(mMetenResultModelManager==null) {
			mMetenResultModelManager=new MetenResultModelManager(Constants.mTopText);
		}
		return mMetenResultModelManager;
	}

	public static void setmMetenResultModelManager(MetenResultModelManager mMetenResultModelManager) {
		Constants.mMetenResultModelManager = mMetenResultModelManager;
	}

	public static MetenSpeakResultModelManager getmMetenSpeakResultModelManager() {
		if(mMetenSpeakResultModelManager==null) {
			mMetenSpeakResultModelManager = new MetenSpeakResultModelManager(Constants.mTopText);
		}
		return mMetenSpeakResultModelManager;
	}

	public static void setmMetenSpeakResultModelManager(MetenSpeakResultModelManager mMetenSpeakResultModelManager) {
		Constants.mMetenSpeakResultModelManager = mMetenSpeakResultModelManager;
	}

	public static MetenWordResultModelManager getmMetenWordResultModelManager() {
		if(mMetenWordResultModelManager==null) {
			mMetenWordResultModelManager = new MetenWordResultModelManager(Constants.mTopText);
		}
		return mMetenWordResultModelManager;
	}

	public static void setmMetenWordResultModelManager(MetenWordResultModelManager mMetenWordResultModelManager) {
		Constants.mMetenWordResultModelManager = mMetenWordResultModelManager;
	}

	public static void configure(Context context, int userId, int mId,int lId,int mStudyLevelId,List<MainWordSet> tempLearList) {
		USERID = userId;
		Constants.mId = mId;
		Constants.lId = lId;
		Constants.mStudyLevelId= mStudyLevelId;
		// Starts from a fresh empty list before replacing it; when a caller list is given it is used by
		// reference, not copied.
		Constants.tempLearList = new ArrayList<>();
		if (tempLearList!=null){
			Constants.tempLearList=tempLearList;
			nStudyType=1;
		}else {
			nStudyType=0;
		}

		if(AssetManager.getInstance().cache==null) {
			AssetManager.getInstance().init(context);
		}
		mTopText=context;
		// Uses the device's default time zone, unlike the UTC formatting in ECStringUtils.
		startData =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// All four managers are built together, but only when the all-word manager is missing;
		// managers already present, including any put in through the setters, are kept.
		if (mMeTenAllWordManager == null) {
			mMeTenAllWordManager = new MeTenAllWordManager(context);
			mMetenResultModelManager = new MetenResultModelManager(context);
			mMetenSpeakResultModelManager = new MetenSpeakResultModelManager(context);
			mMetenWordResultModelManager = new MetenWordResultModelManager(context);
		}
	}

	// Keeps only the words whose video state is not 2
	public static List<MainWordSet> getHaveVideoList(List<MainWordSet> mWordList) {
		List<MainWordSet> mAllWordList=new ArrayList<>();
		// Builds a new list in the input order and leaves the input unchanged; entries with states
		// 0, 2, 1 keep the first and third.
		for (int i=0;i<mWordList.size();i++) {
			MainWordSet mainWordSet =mWordList.get(i);
			 if (mainWordSet.getOssVideo()!=2){
				 mAllWordList.add(mainWordSet);
			 }
		}
		return mAllWordList;
	}

}
