package app.device

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the external API which device calls it: the User-Agent names the model and Android version. */
class DeviceInfoProvider : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("User-Agent", "Gartetra (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})")
            .build()
    )
}
