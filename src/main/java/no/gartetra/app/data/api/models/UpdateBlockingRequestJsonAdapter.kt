/*
 * Converts UpdateBlockingRequest to and from JSON with the keys blocklists, safe_search and
 * safe_youtube, all of them optional. fromJson records each key it sees by clearing a bit in a
 * mask. When all three keys appeared, it uses the primary constructor. Otherwise it uses the
 * synthetic defaults constructor, loaded through reflection and cached in constructorRef. toJson
 * writes the three keys in a fixed order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//noinspection KotlinInternal,KotlinInternalInJava
public class UpdateBlockingRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateBlockingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blocklists", "safe_search",
      "safe_youtube")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "blocklists")

  /**
   * Uses the boxed Boolean type so that a JSON null can be read and written. Both flag fields
   * share this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "safeSearch")

  @Volatile
  private var constructorRef: Constructor<UpdateBlockingRequest>? = null

  override fun fromJson(reader: JsonReader): UpdateBlockingRequest {
    var blocklists: List<String>? = null
    var safeSearch: Boolean? = null
    var safeYoutube: Boolean? = null
    // Bits 0, 1 and 2 stand for blocklists, safe_search and safe_youtube. Each bit is cleared when
    // its key is read, even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            blocklists = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            safeSearch = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            safeYoutube = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared (-1 - 7 = -8). For {"safe_search": true}
    // the mask ends as -3, so the defaults path runs with bits 0 and 2 still set, and blocklists
    // and safeYoutube take their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UpdateBlockingRequest(
        blocklists = blocklists,
        safeSearch = safeSearch,
        safeYoutube = safeYoutube
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UpdateBlockingRequest> =
          this.constructorRef ?:
              UpdateBlockingRequest::class.java.getDeclaredConstructor(List::class.java,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter, which exists only to give
      // the synthetic constructor a distinct signature.
      return localConstructor.newInstance(
          blocklists,
          safeSearch,
          safeYoutube,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateBlockingRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blocklists")
    nullableListOfStringAdapter.toJson(writer, value_.blocklists)
    writer.name("safe_search")
    // A null flag is passed to the writer as a JSON null. Whether the key then appears in the
    // output depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.safeSearch)
    writer.name("safe_youtube")
    nullableBooleanAdapter.toJson(writer, value_.safeYoutube)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdateBlockingRequest").append(')')
    }
}
