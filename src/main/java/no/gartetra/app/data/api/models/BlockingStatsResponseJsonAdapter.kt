/*
 * Converts BlockingStatsResponse to and from JSON with the keys success, data, error and message.
 * success is required: a JSON null or a missing key throws, and it has no mask bit. Each of the
 * three optional keys clears its own bit when read. When all four keys arrive, fromJson uses the
 * primary constructor. Otherwise the cached defaults constructor fills in null for whichever
 * optional fields were absent. toJson writes all four keys.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BlockingStatsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BlockingStatsResponse>() {
   @Volatile
   private var constructorRef: Constructor<BlockingStatsResponse>? = null

   private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", "message")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

   /**
    * The nested object is read by whatever adapter the Moshi instance supplies for
    * BlockingStatsData. JSON null is accepted.
    */
   private val nullableBlockingStatsDataAdapter: JsonAdapter<BlockingStatsData?> =
      moshi.adapter(BlockingStatsData::class.java, emptySet(), "data")

   /**
    * The same adapter serves both error and message.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

   override fun fromJson(reader: JsonReader): BlockingStatsResponse {
      reader.beginObject()
      var success: Boolean? = null
      var data: BlockingStatsData? = null
      var error: String? = null
      var message: String? = null
      // Each cleared bit marks an optional parameter that was present in the JSON
      var mask0 = -1

      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            // No mask bit is cleared here, because success has no default. Its absence is caught
            // after the loop by missingProperty.
            0 -> success = booleanAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("success", "success", reader)
            1 -> {
               data = nullableBlockingStatsDataAdapter.fromJson(reader)
               mask0 = mask0 and 2.inv()
            }
            2 -> {
               error = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 4.inv()
            }
            3 -> {
               message = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 8.inv()
            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }

      reader.endObject()
      // -15 is ...11110001: bits 1, 2 and 3 are cleared and bit 0 is never touched, so all three
      // optional keys were read. success is still checked separately.
      if (mask0 == -15) {
         return BlockingStatsResponse(
            success ?: throw Util.missingProperty("success", "success", reader),
            data,
            error,
            message
         )
      }

      // Missing fields fall back to the defaults of the synthetic constructor
      val localConstructor: Constructor<BlockingStatsResponse> = this.constructorRef
         ?: BlockingStatsResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            BlockingStatsData::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }

      // For example, {"success":true} leaves the mask at -1. Bits 1 to 3 are set, so data, error
      // and message take their null defaults.
      return localConstructor.newInstance(
         success ?: throw Util.missingProperty("success", "success", reader),
         data,
         error,
         message,
         mask0,
         null
      )
   }

   override fun toJson(writer: JsonWriter, value_: BlockingStatsResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("success")
      booleanAdapter.toJson(writer, value_.success)
      writer.name("data")
      // Null fields are passed to the nullable adapters, so whether they appear in the output
      // depends on the writer's null-serialization setting.
      nullableBlockingStatsDataAdapter.toJson(writer, value_.data)
      writer.name("error")
      nullableStringAdapter.toJson(writer, value_.error)
      writer.name("message")
      nullableStringAdapter.toJson(writer, value_.message)
      writer.endObject()
   }

   /**
    * The capacity 43 is 21 + 21 + 1, the exact result length.
    */
   override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BlockingStatsResponse").append(')')
   }
}
