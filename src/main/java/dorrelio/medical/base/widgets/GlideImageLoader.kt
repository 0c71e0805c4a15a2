/*
 * Image loader for the banner widget. Each banner item's path, whatever object was passed to
 * update, is loaded with Glide and center-cropped.
 */
package dorrelio.medical.base.widgets

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * 轮播图的图片加载（Glide）
 */
class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).centerCrop().into(imageView)
    }
}
