/*
 * Builds one Retrofit instance on first use of instance. Its OkHttp client adds the stored token
 * to requests, its converter unwraps responses through GsonResponseBodyConverter, and its calls
 * return RxJava 2 types. Services made by create share this client.
 */
package dorrelio.medical.base.data.net

import com.google.gson.Gson

import java.lang.reflect.Type

import dorrelio.medical.base.utils.UserHawkUtils

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Retrofit工厂，单例
 * 服务器地址取系统属性 dorrelio.api.url，默认本机
 */
class RetrofitFactory private constructor() {

    companion object {
        val instance: RetrofitFactory by lazy { RetrofitFactory() }
    }

    private val retrofit: Retrofit

    init {
        //带上缓存的 token（已含 "Bearer "）
        val interceptor = Interceptor { chain ->
            val token = UserHawkUtils.getUserToken()
            // The token is read on every request, not once at build, so a login or logout takes
            // effect without rebuilding; with no token the request goes out unchanged.
            val request = if (token.isNullOrEmpty()) {
                chain.request()
            } else {
                chain.request().newBuilder().addHeader("Authorization", token).build()
            }
            chain.proceed(request)
        }

        // The base URL is read from the system property only once, when the singleton is first
        // built.
        retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("dorrelio.api.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(ResponseConverterFactory(Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder().addInterceptor(interceptor).build())
                .build()
    }

    /**
     * 具体服务实例化
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}

/**
 * Hands every response body to GsonResponseBodyConverter, which unwraps the code/msg envelope.
 */
class ResponseConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return GsonResponseBodyConverter<Any>(gson, type)
    }
}
