/*
 * Retrofit interface for the shop: banners, a paged product search by category, the category list,
 * one product's details and the user's paged orders. Each call returns an Observable that sends
 * its request when subscribed.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.goods.Banner;
import com.veldanix.points.entity.goods.Category;
import com.veldanix.points.entity.goods.GoodsDetails;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.nettask.dto.GoodsDto;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paged calls send their ints as query parameters, so getGoods(3, 1, 20) becomes
 * /api/Product/SearchProducts?CategoryId=3&PageIndex=1&PageSize=20. getDetails puts its id into
 * the path instead.
 */
public interface GoodsApi {

    /**
     * 获取商城首页banner
     *
     * @return 首页banner
     */
    @GET("/api/Product/GetBanners")
    Observable<BaseRespond2<List<Banner>>> getIndexBanner();

    /**
     * 获取商品列表
     *
     * @return 商品列表
     */
    @GET("/api/Product/SearchProducts")
    Observable<BaseRespond2<GoodsDto>> getGoods(@Query("CategoryId") int category,
                                                @Query("PageIndex") int index,
                                                @Query("PageSize") int size);

    /**
     * 获取商品分类列表
     *
     * @return 类别列表
     */
    @GET("/api/Product/GetCategorys")
    Observable<BaseRespond2<List<Category>>> getCategory();

    /**
     * 获取商品详情
     *
     * @return 商品详情
     */
    @GET("/api/Product/GetProductDetail/{id}")
    Observable<BaseRespond2<GoodsDetails>> getDetails(@Path("id") int id);

    /**
     * 获取订单列表
     *
     * @return 订单列表
     */
    @GET("/api/Order/GetUserOrders")
    Observable<BaseRespond2<PageDto<Order>>> getOrders(@Query("PageIndex") int index,
                                                       @Query("PageSize") int size);
}
