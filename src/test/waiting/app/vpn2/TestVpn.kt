package app.vpn2

import android.content.Context
import app.stats2.VpnRepository
import app.vpn.account.SecureStorage
import app.vpn.account.SettingsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.VpnConfig
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Base64

/** The VPN objects as DI joins them, added to the app's Koin; the API is never called by these tests. */
class TestVpn(context: Context) {
    val settings = SettingsRepository(context)
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build().create(SkyVPNApi::class.java)
    val repository = VpnRepository(api, settings, SecureStorage(context))
    val status = VpnStatusStore(context, settings)
    val manager = VpnManager(context, settings, repository, status)

    private val privateKey = Base64.getEncoder().encodeToString(ByteArray(32) { 7 })
    val config = VpnConfig(
        privateKey = privateKey,
        publicKey = KeyPair(Key.fromBase64(privateKey)).publicKey.toBase64(),
        endpoint = "127.0.0.1:51820",
        address = "10.8.0.2/32",
        dns = "10.8.0.1",
        allowedIps = "0.0.0.0/0"
    )

    init {
        loadKoinModules(module { single { settings }; single { status }; single { manager } })
    }
}
