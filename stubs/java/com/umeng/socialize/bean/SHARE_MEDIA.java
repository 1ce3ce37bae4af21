// A replacement written for this project for the Umeng share SDK (com.umeng.socialize); only the members
// the app calls. A plain stand-in: there is no WeChat client and no share key here, so nothing is shared.
package com.umeng.socialize.bean;

/** The share platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
