package com.veldanix.points.nettask.dto;

import com.veldanix.points.entity.goods.Goods;

/**
 * One page of the mall's goods search.
 */
public class GoodsDto extends PageDto<Goods> {
}
