/*
 * Lets the points module reach other app components through CC calls and open the level-up screen.
 * quitApp and pointsItemVisible fire one-shot synchronous actions on the "meRoute" component.
 * getActivitiesEntry asks the "activities" component asynchronously for a JSON string and maps it
 * into a PointsTask, so a subscriber receives either that task or the error the component
 * returned. startLevelUpdate hands the level to PointsLevelUpdateActivity as an intent extra.
 */
package com.veldanix.points.open;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.veldanix.points.a.PointsLevelUpdateActivity;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.PointsTask;

import io.reactivex.Observable;

import org.json.JSONObject;

public class ComponentUtils {

  public static void quitApp(Context context) {
    CC.obtainBuilder("meRoute")
        .setContext(context)
        .setActionName("exitApp")
        .build()
        .call();
  }

  public static void startLevelUpdate(Context context, PointsLevel pointsLevel){
    Intent intent = new Intent();
    intent.putExtra("level", pointsLevel);
    intent.setClass(context, PointsLevelUpdateActivity.class);
    // NEW_TASK lets this start from a context that is not an Activity, such as the application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void pointsItemVisible() {
    CC.obtainBuilder("meRoute")
        .setActionName("pointsMainTabVisible")
        .build()
        .call();
  }

  public static Observable<PointsTask> getActivitiesEntry() {
    return Observable.<String>create(emitter ->
        CC.obtainBuilder("activities")
            .setActionName("getPointsEntry")
            .build()
            .callAsync((cc, result) -> {
              // Success hands over the raw JSON string under the no-key item; on failure the
              // Throwable stored under "error" is passed on as onError.
              if (result.isSuccess()) {
                emitter.onNext(result.getDataItemWithNoKey());
              } else {
                Throwable error = result.getDataItem("error");
                emitter.onError(error);
              }
            })
    ).map(s -> {
      // A malformed string makes this constructor throw, which surfaces as onError downstream;
      // missing keys give "" from optString and 0 from optInt.
      JSONObject jsonObject = new JSONObject(s);
      String iconUrl = jsonObject.optString("IconUrl");
      String title = jsonObject.optString("Title");
      String desc = jsonObject.optString("Desc");
      int amountType = jsonObject.optInt("AmountType");
      int coniNum = jsonObject.optInt("ConiNum");

      PointsTask pointsTask = new PointsTask();
      pointsTask.setImageUrl(iconUrl);
      pointsTask.setTaskNameDesc(title);
      pointsTask.setTaskDesc(desc);
      pointsTask.setRewardType(amountType);
      pointsTask.setRewardNumDesc(coniNum);
      pointsTask.setFinishStatus(10);
      pointsTask.setTaskClass(100);

      // The raw AmountType set above is overwritten here: 2 becomes 3, 3 becomes 4, and anything
      // else, including a missing key read as 0, becomes 2.
      switch (amountType){
        case 2:
          pointsTask.setRewardType(3);
          break;
        case 3:
          pointsTask.setRewardType(4);
          break;
        default:
          pointsTask.setRewardType(2);
          break;
      }

      return pointsTask;
    });
  }
}
