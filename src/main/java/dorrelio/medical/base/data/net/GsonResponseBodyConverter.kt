/*
 * Turns each Retrofit response body into T: the text is first parsed as BaseResp to read its code,
 * then on success parsed again as the requested type; otherwise a BaseException carries the
 * server's code and message.
 */
package dorrelio.medical.base.data.net

import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import dorrelio.medical.base.common.ResultCode
import dorrelio.medical.base.data.protocol.BaseResp
import dorrelio.medical.base.rx.BaseException
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) :
    Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // The body can be consumed only once, so its text is kept for both parses.
        val response = value.string()
        val baseResponse = gson.fromJson(
            response,
            BaseResp::class.java
        )
        // code == 0 means success: parse the body as the requested type, otherwise raise the server error
        return if (baseResponse.code == ResultCode.SUCCESS) {
            gson.fromJson<T>(response, type)
        } else {
            throw BaseException(baseResponse.code, baseResponse.msg)
        }
    }
}
