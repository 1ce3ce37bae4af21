// A replacement written for this project for the Umeng share SDK (com.umeng.socialize); only the members
// the app calls. A plain stand-in: there is no WeChat client and no share key here, so nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail, given by image URL or by drawable resource id. */
public class UMImage {
    private final String imageUrl;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.imageUrl = null;
        this.resId = resId;
    }
}
