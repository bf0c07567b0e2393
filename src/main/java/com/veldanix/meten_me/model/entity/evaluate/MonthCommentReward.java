/*
 * Adds nothing to Reward; it only gives it another type name.
 */
package com.veldanix.meten_me.model.entity.evaluate;

import com.veldanix.meten_me.model.entity.Reward;

public class MonthCommentReward extends Reward{
}
