/*
 * Loads an image URL into an ImageView with Glide, tied to the given context, and center-crops it
 * to fill the view only when isCenterCrop is true.
 */
package dorrelio.medical.base.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Glide加载图片
 */
object GlideUtils {

    /**
     * isCenterCrop 为 true 时裁剪填满控件
     */
    fun loadImg(context: Context, url: String?, imageView: ImageView, isCenterCrop: Boolean) {
        val request = Glide.with(context).load(url)
        if (isCenterCrop) {
            request.centerCrop().into(imageView)
        } else {
            request.into(imageView)
        }
    }
}
