/*
 * Retrofit interface with one call that posts a ReqRealName as the request body and returns the
 * reply as an RxJava Flowable. The leading slash resolves the path from the host root, ignoring
 * any path in the base URL.
 */
package org.cocos2dx.javascript.network;

import io.reactivex.Flowable;

import org.cocos2dx.javascript.network.entity.ReqRealName;
import org.cocos2dx.javascript.network.entity.RespRealName;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RestApi {
    /**
     * 是否实名
     */
    @POST("/v13.XiaoXiao/ad_on_off")
    Flowable<RespRealName> isRealName(@Body ReqRealName channelName);
}
