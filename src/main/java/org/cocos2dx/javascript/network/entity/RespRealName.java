package org.cocos2dx.javascript.network.entity;

/**
 * Response body; is_real_name 1 means the user must be asked for a real name.
 */
public class RespRealName {
    /**
     * Named as the JSON key, since the converter maps by property name; a missing key leaves 0,
     * and no popup appears.
     */
    private int is_real_name;

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }
}
