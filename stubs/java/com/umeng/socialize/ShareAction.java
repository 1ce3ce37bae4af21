// A replacement written for this project for the Umeng share SDK (com.umeng.socialize); only the members
// the app calls. A plain stand-in: there is no WeChat client and no share key here, so nothing is shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Collects a share request; open() reports on the main thread that no share client is available. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        activity.runOnUiThread(() -> listener.onError(platform,
                new Throwable("Cannot share: there is no share client here (no WeChat, no share key)")));
    }
}
