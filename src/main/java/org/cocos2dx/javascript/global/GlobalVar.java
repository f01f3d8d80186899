/*
 * Mutable static addresses used by the app: the API base, the user agreement page and the privacy
 * page.
 */
package org.cocos2dx.javascript.global;

/*
这个类用来记录一些与应用信息的量
 */
public class GlobalVar {
    public static String httpUrl = "https://api.appserver.example/";
    public static String userUrl = "https://www.appsite.example/app/agree.html";
    public static String privacyUrl = "https://www.appsite.example/app/privacy.html";

}
