// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): an image to share, by URL. With no share
// service here nothing is loaded or sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
