package org.cocos2dx.javascript.network;

import b.c.a_2;
import b.c.o;

import io.reactivex.Flowable;

import org.cocos2dx.javascript.network.entity.ReqRealName;
import org.cocos2dx.javascript.network.entity.RespRealName;

public interface RestApi {
    /**
     * 是否实名
     */
    @o(a = "/v13.XiaoXiao/ad_on_off")
    Flowable<RespRealName> isRealName(@a_2 ReqRealName channelName);
}
