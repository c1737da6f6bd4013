/*
 * Declares the Retrofit endpoints for the live tab. Each one is paged by num and page query
 * parameters and returns an RxJava Observable of a DataWrapper. compositeVideo serves both the
 * recommended and the followed lists, told apart by the fixed type in its path.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import sina.com.cn.courseplugin.channnel.model.PageBeanWrapper

interface LiveTabApi {
	
	@GET("proList")
	fun proList(@Query("num") limit: Int,
	            @Query("page") page: Int): Observable<DataWrapper<MPro>>
	
	@GET("compositeVideo?type=1")
	fun compositeVideoRecommend(@Query("num") limit: Int,
	                            @Query("page") page: Int): Observable<DataWrapper<MLiveRecommend>>
	
	/**
	 * Retrofit leaves a null lastId out of the query.
	 */
	@GET("compositeVideo?type=2")
	fun compositeVideoAttention(@Query("recommend_last_id") lastId: String?,
	                            @Query("num") limit: Int,
	                            @Query("page") page: Int): Observable<DataWrapper<MLiveAttention>>
	
	@GET("playBackList")
	fun playBackList(@Query("num") limit: Int,
	                 @Query("page") page: Int): Observable<DataWrapper<PageBeanWrapper<List<MLiveInfo>>>>
	
}
