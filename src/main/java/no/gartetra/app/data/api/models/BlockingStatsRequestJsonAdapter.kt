/*
 * Converts BlockingStatsRequest to and from JSON with the keys email and period, using the same
 * bitmask scheme as the other adapters. When both keys are present, fromJson calls the primary
 * constructor. When either is missing, it uses the cached defaults constructor, so a missing
 * period becomes "24h" and a missing email becomes null. toJson writes both keys every time.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlockingStatsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BlockingStatsRequest>() {
   @Volatile
   private var constructorRef: Constructor<BlockingStatsRequest>? = null

   private val options: JsonReader.Options = JsonReader.Options.of("email", "period")

   /**
    * Both string adapters are built from String::class.java. Nullability is enforced where they
    * are called: email accepts null, while period throws on null.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "period")

   override fun fromJson(reader: JsonReader): BlockingStatsRequest {
      reader.beginObject()
      var email: String? = null
      var period: String? = null
      // Each cleared bit marks a parameter that was present in the JSON
      var mask0 = -1

      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // An explicit JSON null still clears bit 0, so null is passed on as a present
               // value.
               email = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 1.inv()
            }
            1 -> {
               // "period": null throws instead of falling back to "24h". Only a missing key gets
               // the default.
               period = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("period", "period", reader)
               mask0 = mask0 and 2.inv()
            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }

      reader.endObject()
      // -4 means bits 0 and 1 were both cleared, so both keys were read.
      if (mask0 == -4) {
         return BlockingStatsRequest(email, period as String)
      }

      // Missing fields fall back to the defaults of the synthetic constructor
      val localConstructor: Constructor<BlockingStatsRequest> = this.constructorRef
         ?: BlockingStatsRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }

      // For example, {"email":"a"} leaves the mask at -3. Bit 1 is still set, so the constructor
      // fills in period with "24h".
      return localConstructor.newInstance(email, period, mask0, null)
   }

   override fun toJson(writer: JsonWriter, value_: BlockingStatsRequest?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("email")
      nullableStringAdapter.toJson(writer, value_.email)
      writer.name("period")
      stringAdapter.toJson(writer, value_.period)
      writer.endObject()
   }

   /**
    * The capacity 42 is 21 + 20 + 1, the exact result length.
    */
   override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BlockingStatsRequest").append(')')
   }
}
