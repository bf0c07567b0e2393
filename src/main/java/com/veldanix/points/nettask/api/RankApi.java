/*
 * Retrofit interface for silver rankings: a paged list and the user's own rank.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.Rank;
import com.veldanix.points.nettask.dto.RankDto;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RankApi {

    /**
     * These fields are implicitly public static final; passing CITY as type sends BranchType=1.
     */
    int ALL = 0;
    int CITY = 1;
    int SCHOOL = 2;

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null id drops Id from the
     * URL.
     */
    @GET("/api/Config/GetSilverRanking")
    Observable<BaseRespond2<RankDto>> getRank(@Query("BranchType") int type,
                                              @Query("Id") Integer id,
                                              @Query("PageIndex") int index,
                                              @Query("PageSize") int size);

    @GET("/api/User/GetMySilverRanking/{id}")
    Observable<BaseRespond2<Rank>> getMyRank(@Path("id") int type);
}
