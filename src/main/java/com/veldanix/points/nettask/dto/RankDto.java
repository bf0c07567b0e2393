package com.veldanix.points.nettask.dto;

import com.veldanix.points.entity.Rank;

/**
 * One page of the silver-coin ranking.
 */
public class RankDto extends PageDto<Rank> {
}
