/*
 * Converts RegisterPushTokenRequest to and from a two-key JSON object through Moshi. Both
 * properties are required strings read through one shared adapter, so no mask or reflective
 * constructor is involved. A JSON null raises unexpectedNull while reading, and an absent key
 * raises missingProperty when the object is built.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterPushTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterPushTokenRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("fcm_token", "device_id")

    /**
     * Shared by both properties, though it is created with the fcmToken name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fcmToken")

    override fun fromJson(reader: JsonReader): RegisterPushTokenRequest {
        var fcmToken: String? = null
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is fcm_token and 1 is device_id, following the options list; any other name
            // yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    fcmToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fcmToken", "fcm_token", reader)
                }
                1 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in argument order, so when both are absent the fcm_token error
        // is thrown.
        return RegisterPushTokenRequest(
            fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcm_token", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        )
    }

    /**
     * Writes fcm_token then device_id, matching the options order.
     */
    override fun toJson(writer: JsonWriter, value: RegisterPushTokenRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fcm_token")
        stringAdapter.toJson(writer, value.fcmToken)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegisterPushTokenRequest)"
}
