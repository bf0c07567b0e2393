/*
 * Congratulation screen shown when the user reaches a points level. quickStart puts a PointsLevel
 * under "level", and onCreate reads it back to show the level image, name and one row per reward.
 * The OK button claims each reward through RewardApi in the background and then closes the screen.
 */
package com.veldanix.points.a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.veldanix.meten.BaseActivity
import com.veldanix.meten.GlideApp
import com.veldanix.meten.network.NetworkError
import com.veldanix.points.R
import com.veldanix.points.entity.PointsLevel
import com.veldanix.points.nettask.api.RewardApi
import com.veldanix.points.network.GetPointsRetrofit

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PointsLevelUpdateActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun quickStart(context: Context, level: PointsLevel) {
            Intent().apply {
                putExtra("level", level)
                setClass(context, PointsLevelUpdateActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_level_update)
        // Must use the same key that quickStart writes.
        val level = intent.getParcelableExtra<PointsLevel>("level")

        val ivLevel = findViewById<ImageView>(R.id.iv_level)
        val tvLevelName = findViewById<TextView>(R.id.tv_level_name)
        val tvTitle = findViewById<TextView>(R.id.tv_title)

        val layoutReward = findViewById<LinearLayout>(R.id.layout_reward)
        findViewById<View>(R.id.btn_ok).setOnClickListener {
            val rewardApi = GetPointsRetrofit.get(RewardApi::class.java)
            // flatMap sends one get2 request per reward on the io scheduler, so the requests may
            // overlap and finish in any order.
            Observable.fromIterable(level.levelRewards)
                .observeOn(Schedulers.io())
                .flatMap {
                    rewardApi.get2(it.rewardId)
                }.doOnNext {
                    // A response that is not ok becomes an error, and retry(2) then resubscribes
                    // the whole chain, which re-requests every reward, for at most three attempts;
                    // a final failure is only printed.
                    if (!it.isOk) {
                        throw NetworkError(it.errorCode, it.errorMessage)
                    }
                }.retry(2).subscribe({}, { it.printStackTrace() })
            // finish runs right after subscribing, so the screen closes without waiting and the
            // requests carry on.
            finish()
        }
        GlideApp.with(this).load(level.imageUrl).into(ivLevel)
        tvLevelName.visibility = View.VISIBLE
        layoutReward.visibility = View.VISIBLE
        tvLevelName.text = level.levelName
        tvTitle.text = "恭喜你达到${level.levelName}"

        level.levelRewards.forEach {
            // Each reward row is inflated with no parent and then appended to layoutReward.
            val view = layoutInflater.inflate(R.layout.item_layout_level_update, null)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            GlideApp.with(this).load(it.rewardImageUrl).into(ivIcon)
            tvName.text = it.rewardName
            layoutReward.addView(view)
        }
    }

}
