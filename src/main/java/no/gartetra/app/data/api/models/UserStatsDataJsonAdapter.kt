/*
 * Converts UserStatsData to and from JSON objects with the keys user, period, bandwidth and
 * devices, handing each value to a Moshi adapter built once for its type. fromJson reads the keys
 * in any order into locals, skips unknown keys, and records in a bit mask whether devices was
 * seen. That mask decides between the plain constructor and a reflective defaults constructor,
 * which is cached. toJson writes all four keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserStatsData>() {
    /**
     * selectName returns indices in this order, so branches 0 to 3 in fromJson handle user,
     * period, bandwidth and devices; reordering these names reroutes the keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "period",
        "bandwidth", "devices")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
            emptySet(), "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "period")

    private val bandwidthInfoAdapter: JsonAdapter<BandwidthInfo> =
            moshi.adapter(BandwidthInfo::class.java, emptySet(), "bandwidth")

    private val listOfDeviceBandwidthInfoAdapter: JsonAdapter<List<DeviceBandwidthInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeviceBandwidthInfo::class.java),
            emptySet(), "devices")

    @Volatile
    private var constructorRef: Constructor<UserStatsData>? = null

    override fun fromJson(reader: JsonReader): UserStatsData? {
        var user: UserInfo? = null
        var period: String? = null
        var bandwidth: BandwidthInfo? = null
        var devices: List<DeviceBandwidthInfo>? = null
        // Starts with every bit set; bit 3 stands for devices and is cleared once that key is
        // read, so a still-set bit tells the defaults constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any key throws here, whereas an absent key is only
                // checked after the object ends.
                0 -> user = userInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("user", "user", reader)
                1 -> period = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("period", "period", reader)
                2 -> bandwidth = bandwidthInfoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bandwidth", "bandwidth", reader)
                3 -> {
                    devices =
                            listOfDeviceBandwidthInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("devices", "devices", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: -1 (0xffffffff) AND 0xfffffff7 leaves exactly 0xfffffff7 when devices was read,
        // selecting the plain constructor; without devices the mask stays -1 and the reflective
        // branch runs. A missing user, period or bandwidth throws on either path.
        if (mask0 == 0xfffffff7.toInt()) {
        return UserStatsData (if (user == null) {
            throw Util.missingProperty("user", "user", reader)
        } else {
            user
        }!!,
                    if (period == null) {
                throw Util.missingProperty("period", "period", reader)
            } else {
                period
            }!!,
                    if (bandwidth == null) {
                throw Util.missingProperty("bandwidth", "bandwidth", reader)
            } else {
                bandwidth
            }!!,
                    devices as List<DeviceBandwidthInfo>)!!
        } else {
            // Takes the four values, the mask and a trailing marker passed as null; devices is
            // null here and ignored because its bit is set.
            val localConstructor: Constructor<UserStatsData> = this.constructorRef
                    ?: UserStatsData::class.java.getDeclaredConstructor(
                        UserInfo::class.java,
                        String::class.java,
                        BandwidthInfo::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            return localConstructor.newInstance( if (user == null) {
                throw Util.missingProperty("user", "user", reader)
            } else {
                user
            }, if (period == null) {
                throw Util.missingProperty("period", "period", reader)
            } else {
                period
            }, if (bandwidth == null) {
                throw Util.missingProperty("bandwidth", "bandwidth", reader)
            } else {
                bandwidth
            }, devices, mask0, null)
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrap the adapter with nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value_: UserStatsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userInfoAdapter.toJson(writer, value_.user)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.name("bandwidth")
        bandwidthInfoAdapter.toJson(writer, value_.bandwidth)
        writer.name("devices")
        listOfDeviceBandwidthInfoAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserStatsData").append(')')
    }
}
