// A replacement written for this project for the Umeng share SDK (com.umeng.socialize); only the members
// the app calls. A plain stand-in: there is no WeChat client and no share key here, so nothing is shared.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The WeChat callback screen; a plain Activity, since no WeChat client ever calls back here. */
public class WXCallbackActivity extends Activity {
}
