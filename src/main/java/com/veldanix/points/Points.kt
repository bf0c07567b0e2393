/*
 * Turns points-store entities into display text. Goods amounts go through CoinsUtils.getNumDes,
 * Order amounts drop a whole number's fraction, amountType codes map to unit names, and person
 * names join their English and Chinese parts while skipping empty ones.
 */
package com.veldanix.points

import android.text.TextUtils

import com.veldanix.points.entity.PointsUserInfo
import com.veldanix.points.entity.Rank
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.entity.goods.Order

import java.math.BigDecimal

const val APP_WX_ID = "WX_APP_ID_PLACEHOLDER"

//图片地址
const val POINTS_INVITE = "https://cdn.example/Online/invite.png"

const val DELIVERY_SA = 1
const val DELIVERY_AUTO = 2
const val DELIVERY_ARRIVAL = 3

//Goods
val Goods.walletPayAmountDes get() = CoinsUtils.getNumDes(walletPayAmount)
val Goods.thirdPayAmountDes get() = CoinsUtils.getNumDes(thirdPayAmount)
/**
 * Price times quantity is computed as a BigDecimal built from the float's decimal text, so 0.1
 * times 3 gives 0.3; the result is then converted back to a float for formatting.
 */
fun Goods.getWalletPayAmountDes(num: Int) = CoinsUtils.getNumDes(walletPayAmount.toBigDecimal().multiply(BigDecimal.valueOf(num.toLong())).toFloat())
fun Goods.getThirdPayAmountDes(num: Int) = CoinsUtils.getNumDes(thirdPayAmount.toBigDecimal().multiply(BigDecimal.valueOf(num.toLong())).toFloat())
val Goods.marketPriceDes get() = CoinsUtils.getNumDes(marketPrice)
val Goods.payCoinName
    get() = when (amountType) {
        // Code 1 is silver coins, 2 is gold coins and 3 is diamonds; any other code falls back to
        // yuan.
        1 -> {
            "银币"
        }
        2 -> {
            "金币"
        }
        3 -> {
            "钻石"
        }
        else -> {
            "元"
        }
    }

//Order
val Order.walletPayAmountDes
    get() = if (walletPayAmount - walletPayAmount.toLong() == 0F) {
        // Whole amounts drop the fraction, so 12.0 shows as "12" while 12.5 shows as "12.5".
        walletPayAmount.toLong().toString()
    } else {
        walletPayAmount.toString()
    }

val Order.thirdPayAmountDes
    get() = if (thirdPayAmount - thirdPayAmount.toLong() == 0F) {
        thirdPayAmount.toLong().toString()
    } else {
        thirdPayAmount.toString()
    }

val Order.payCoinName
    get() = when (amountType) {
        1 -> {
            "银币"
        }
        2 -> {
            "金币"
        }
        3 -> {
            "钻石"
        }
        else -> {
            "元"
        }
    }

//Rank
val Rank.rankIndexDes get() = if (rank > 100) "未上榜" else rank.toString()
val Rank.nickName: String
    get() {
        var eName = this.eName
        // An English name equal to the Chinese one is blanked so it is not shown twice: "Li"/"Leo"
        // gives "Li Leo", while "Li"/"Li" gives "Li".
        if (TextUtils.equals(this.eName, this.cName)) {
            eName = ""
        }
        return if (!TextUtils.isEmpty(this.cName) && !TextUtils.isEmpty(eName)) {
            "${this.cName} $eName"
        } else {
            if (TextUtils.isEmpty(eName)) {
                this.cName
            } else {
                eName
            }
        }
    }

/**
 * Here the English name comes first and is joined with a hyphen, as "eName-cName"; Order.saNameDes
 * repeats this rule.
 */
val PointsUserInfo.saNameDes
    get() = if (TextUtils.isEmpty(saEName)) {
        saCName
    } else {
        if (TextUtils.isEmpty(saCName)) {
            saEName
        } else {
            "$saEName-$saCName"
        }
    }

val Order.saNameDes
    get() = if (TextUtils.isEmpty(saEName)) {
        saCName
    } else {
        if (TextUtils.isEmpty(saCName)) {
            saEName
        } else {
            "$saEName-$saCName"
        }
    }
