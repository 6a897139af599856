/*
 * Converts BlockingStatsData to and from a JSON object with the keys total_blocked,
 * blocked_by_type and period. fromJson reads the object in one pass, sends each known key to its
 * delegate adapter and clears a bit in a mask for each key it finds. If all three keys appear, it
 * calls the primary constructor directly. Otherwise it looks up the defaults constructor once,
 * caches it, and passes the mask so the constructor fills in defaults for the absent keys. toJson
 * always writes all three keys in the same order.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlockingStatsDataJsonAdapter(moshi: Moshi) : JsonAdapter<BlockingStatsData>() {
   @Volatile
   private var constructorRef: Constructor<BlockingStatsData>? = null

   /**
    * The order of these names sets the indices 0, 1 and 2 that selectName returns, so it must
    * match the branches in fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("total_blocked", "blocked_by_type", "period")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalBlocked")

   /**
    * The map's value type is the boxed Integer, because a generic type argument must be a
    * reference type.
    */
   private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
      emptySet(),
      "blockedByType"
   )

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "period")

   override fun fromJson(reader: JsonReader): BlockingStatsData {
      // The 0 placeholder fills the primitive int slot of the reflected constructor when the key
      // is absent. Its mask bit stays set, so the constructor's default replaces it.
      var totalBlocked: Int? = 0
      reader.beginObject()
      var blockedByType: Map<String, Int>? = null
      var period: String? = null
      // Each cleared bit marks a parameter that was present in the JSON
      var mask0 = -1

      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // An explicit JSON null throws here instead of falling back to the default.
               totalBlocked = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("totalBlocked", "total_blocked", reader)
               mask0 = mask0 and 1.inv()
            }
            1 -> {
               blockedByType = mapOfStringIntAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("blockedByType", "blocked_by_type", reader)
               mask0 = mask0 and 2.inv()
            }
            2 -> {
               period = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("period", "period", reader)
               mask0 = mask0 and 4.inv()
            }
            -1 -> {
               // A result of -1 means an unknown key. Skipping both the name and the value leaves
               // the reader on the next key.
               reader.skipName()
               reader.skipValue()
            }
         }
      }

      reader.endObject()
      // Clearing bits 0, 1 and 2 of -1 (binary ...11111111) gives ...11111000, which is -8, so
      // every key was present.
      if (mask0 == -8) {
         return BlockingStatsData(totalBlocked as Int, blockedByType as Map<String, Int>, period as String)
      }

      // Missing fields fall back to the defaults of the synthetic constructor
      val localConstructor: Constructor<BlockingStatsData> = this.constructorRef
         ?: BlockingStatsData::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Map::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }

      // For example, if only total_blocked is present, the mask is -2. Bits 1 and 2 stay set, so
      // blockedByType and period take their defaults. The trailing null goes to the marker
      // parameter.
      return localConstructor.newInstance(totalBlocked, blockedByType, period, mask0, null)
   }

   override fun toJson(writer: JsonWriter, value_: BlockingStatsData?) {
      if (value_ == null) {
         // A null top-level value is rejected. Nullable values have to go through nullSafe().
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("total_blocked")
      intAdapter.toJson(writer, value_.totalBlocked)
      writer.name("blocked_by_type")
      mapOfStringIntAdapter.toJson(writer, value_.blockedByType)
      writer.name("period")
      stringAdapter.toJson(writer, value_.period)
      writer.endObject()
   }

   /**
    * The capacity 39 is the exact length of the result: 21 + 17 + 1.
    */
   override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BlockingStatsData").append(')')
   }
}
