/*
 * Hands back a prepared RewardParams object through one get method, so callers need not know which
 * builder made it.
 */
package com.veldanix.meten_me.model.points;

public interface GetRewardParams {
    RewardParams get();
}
