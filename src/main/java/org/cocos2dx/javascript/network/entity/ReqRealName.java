/*
 * Request body holding a single channel name, read and set through its getter and setter.
 */
package org.cocos2dx.javascript.network.entity;

public class ReqRealName {
    private String channel_name;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
