/*
 * Stateless helpers that build H5 page addresses for banner items and pull fields out of scanned
 * code text; each helper returns an empty string when the input does not match.
 */
package dorrelio.medical.client.util

import android.text.TextUtils
import dorrelio.medical.base.common.CommonData
import dorrelio.medical.client.data.protocol.Banner
import dorrelio.medical.client.data.protocol.KSBannerBean

class StringUtil {
    companion object {
        /**
         * Type 1 opens the banner content by id, type 2 opens the services page with the item's
         * own goodType, and type 3 opens it with the type fixed to 1; the KSBannerBean overload
         * applies the same rules.
         */
        fun getBannerUrl(banner: Banner): String {
            return when (banner.type) {
                1 -> CommonData.H5Data.BANNER_CONTENT + "&id=" + banner.id
                2 -> CommonData.H5Data.DEPARTMENT_SERVICES + "&id=" + banner.goodId + "&type=" + banner.goodType
                3 -> CommonData.H5Data.DEPARTMENT_SERVICES + "&id=" + banner.goodId + "&type=1"
                else -> ""
            }
        }

        fun getBannerUrl(banner: KSBannerBean): String {
            return when (banner.type) {
                1 -> CommonData.H5Data.BANNER_CONTENT + "&id=" + banner.id
                2 -> CommonData.H5Data.DEPARTMENT_SERVICES + "&id=" + banner.goodId + "&type=" + banner.goodType
                3 -> CommonData.H5Data.DEPARTMENT_SERVICES + "&id=" + banner.goodId + "&type=1"
                else -> ""
            }
        }

        fun getZxingCode(code: String): String {
            return if (!TextUtils.isEmpty(code) && code.contains(":")) {
                // Keeps everything after the first colon, so "abc:123" gives "123" and "abc:"
                // gives an empty string.
                code.substring(code.indexOf(":") + 1, code.length)
            } else {
                ""
            }
        }

        fun getZxingDeviceCode(code: String): String {
            if (!TextUtils.isEmpty(code) && code.contains(";")) {
                // Returns the second field: "a;b;c" gives "b", and "a;" gives an empty field
                // because trailing empty parts are kept.
                val codeArr = code.split(";")

                if (codeArr.size > 1) {
                    return codeArr[1]
                }
            }
            return ""
        }
    }

}
