/*
 * Holds user info, coin conversion message and level in public fields.
 */
package com.veldanix.points.entity;

public class InitCombine {

    public PointsUserInfo userInfo;
    public ConvertCoinMsg convertCoin;
    public MyLevel myLevel;


}
