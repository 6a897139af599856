/*
 * Reads and writes ConnectionInstructions as a JSON object with the keys windows, mac and linux.
 * fromJson accepts the keys in any order and hands each value to a nested adapter that is built
 * once from the Moshi instance. It records in a bit mask which of the three keys appeared. If all
 * three appeared, it calls the normal constructor. Otherwise it looks up the defaults constructor
 * by reflection, caches it and passes the mask, so that each missing field gets its declared
 * default. toJson writes all three keys in a fixed order and rejects a null value.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ConnectionInstructionsJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectionInstructions>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("windows", "mac", "linux")

    private val nullableWindowsInstructionsAdapter: JsonAdapter<WindowsInstructions?> = moshi.adapter<WindowsInstructions?>(WindowsInstructions::class.java, emptySet<Annotation>(), "windows")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mac")

    @Volatile
    private var constructorRef: Constructor<ConnectionInstructions>? = null

    override fun fromJson(reader: JsonReader): ConnectionInstructions {
        var windows: WindowsInstructions? = null
        var mac: String? = null
        var linux: String? = null
        // Every bit starts set, and bits 0, 1 and 2 are cleared when windows, mac or linux is
        // read. A bit that is still set later tells the defaults constructor to use that
        // parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    windows = nullableWindowsInstructionsAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    mac = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                    // A JSON null for mac, and for linux below, fails with an exception instead of
                    // falling back to the empty-string default. Only a key that is missing
                    // altogether gets the default.
                    mac = mac ?: throw com.squareup.moshi.internal.Util.unexpectedNull("mac", "mac", reader)
                }
                2 -> {
                    linux = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                    linux = linux ?: throw com.squareup.moshi.internal.Util.unexpectedNull("linux", "linux", reader)
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so every key was present. If only mac arrived,
        // mask is -1 and not 2, which is -3; that leaves bits 0 and 2 set, so windows and linux
        // get their defaults.
        return if (mask == -8) {
            ConnectionInstructions(
                windows = windows,
                mac = mac as String,
                linux = linux as String
            )
        } else {
            val localConstructor = this.constructorRef ?: ConnectionInstructions::class.java.getDeclaredConstructor(
                WindowsInstructions::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                windows,
                mac,
                linux,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConnectionInstructions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("windows")
        nullableWindowsInstructionsAdapter.toJson(writer, value.windows)
        writer.name("mac")
        stringAdapter.toJson(writer, value.mac)
        writer.name("linux")
        stringAdapter.toJson(writer, value.linux)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ConnectionInstructions").append(')')
    }
}
