/*
 * Converts AuthData to and from JSON with Moshi. fromJson reads the eight keys in any order into
 * locals, skips unknown ones and clears a mask bit for each optional key present. A missing or
 * null token aborts parsing. If all seven optional keys arrived it calls the primary constructor;
 * otherwise it calls the cached synthetic defaults constructor, passing the mask so absent fields
 * take their defaults. toJson emits every key in the options order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthDataJsonAdapter(moshi: Moshi) : JsonAdapter<AuthData>() {

    /**
     * The position of each name here is the index selectName returns, which picks the when branch
     * and the mask bit, so reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token", "expires_at", "account", "wireguard_config",
        "user_id", "user", "subscription", "vpn_config"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    /**
     * Shared by expires_at and user_id, just as nullableVpnConfigAdapter serves both
     * wireguard_config and vpn_config.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresAt")
    private val nullableAccountAdapter: JsonAdapter<Account?> = moshi.adapter(Account::class.java, emptySet(), "account")
    private val nullableVpnConfigAdapter: JsonAdapter<VpnConfig?> = moshi.adapter(VpnConfig::class.java, emptySet(), "wireguardConfig")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")
    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> = moshi.adapter(Subscription::class.java, emptySet(), "subscription")

    @Volatile private var constructorRef: Constructor<AuthData>? = null

    override fun fromJson(reader: JsonReader): AuthData? {
        reader.beginObject()
        var token: String? = null; var expiresAt: Long? = null; var account: Account? = null
        var wireguardConfig: VpnConfig? = null; var userId: Long? = null; var user: User? = null
        var subscription: Subscription? = null; var vpnConfig: VpnConfig? = null
        // Bit k stands for the kth name in options; token at bit 0 is required and never cleared,
        // leaving seven bits for defaults.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for token throws immediately, before any later keys are
                // read.
                0 -> { token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader) }
                // A repeated key overwrites the earlier value; its bit is already cleared, so the
                // mask stays the same.
                1 -> { expiresAt = nullableLongAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { account = nullableAccountAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                // wireguard_config and vpn_config are stored separately; AuthData.config later
                // prefers wireguardConfig when both are present.
                3 -> { wireguardConfig = nullableVpnConfigAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { userId = nullableLongAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { user = nullableUserAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> { subscription = nullableSubscriptionAdapter.fromJson(reader); mask = mask and 0xFFFFFFBF.toInt() }
                7 -> { vpnConfig = nullableVpnConfigAdapter.fromJson(reader); mask = mask and 0xFFFFFF7F.toInt() }
            }
        }
        reader.endObject()

        // With all seven optional keys read, -1 loses bits 1 to 7 and becomes 0xFFFFFF01, so no
        // reflection is needed.
        if (mask == 0xFFFFFF01.toInt()) {
            return AuthData(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                expiresAt = expiresAt, account = account, wireguardConfig = wireguardConfig,
                userId = userId, user = user, subscription = subscription, vpnConfig = vpnConfig
            )
        }
        // Example: token and vpn_config only gives mask 0xFFFFFF7F; bits 1 to 6 stay set, so this
        // constructor defaults those six fields. The trailing null fills the marker parameter.
        val ctor = constructorRef ?: AuthData::class.java.getDeclaredConstructor(
            String::class.java, Long::class.javaObjectType, Account::class.java, VpnConfig::class.java,
            Long::class.javaObjectType, User::class.java, Subscription::class.java, VpnConfig::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(
            token ?: throw Util.missingProperty("token", "token", reader),
            expiresAt, account, wireguardConfig, userId, user, subscription, vpnConfig, mask, null
        )
    }

    /**
     * Writes all eight keys in options order, handing nullable values to their adapters. A null
     * value throws, so callers needing null support must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AuthData?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token"); stringAdapter.toJson(writer, v.token)
        writer.name("expires_at"); nullableLongAdapter.toJson(writer, v.expiresAt)
        writer.name("account"); nullableAccountAdapter.toJson(writer, v.account)
        writer.name("wireguard_config"); nullableVpnConfigAdapter.toJson(writer, v.wireguardConfig)
        writer.name("user_id"); nullableLongAdapter.toJson(writer, v.userId)
        writer.name("user"); nullableUserAdapter.toJson(writer, v.user)
        writer.name("subscription"); nullableSubscriptionAdapter.toJson(writer, v.subscription)
        writer.name("vpn_config"); nullableVpnConfigAdapter.toJson(writer, v.vpnConfig)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthData)"
}
