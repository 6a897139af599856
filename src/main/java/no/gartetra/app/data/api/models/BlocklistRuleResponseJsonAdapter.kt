/*
 * Moshi adapter that reads and writes BlocklistRuleResponse as a JSON object with the keys
 * success, rule, message and error. fromJson walks the object once, stores each known value, and
 * clears a mask bit for each defaulted field it meets. It then calls the plain constructor when
 * all three optional fields appeared, or otherwise the cached Kotlin default-argument constructor.
 * toJson writes the four fields in a fixed order using delegate adapters taken from the Moshi
 * instance.
 */
package no.gartetra.app.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class BlocklistRuleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BlocklistRuleResponse>() {
  /**
   * selectName returns these positions: 0 success, 1 rule, 2 message, 3 error, and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "rule", "message",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableBlocklistRuleAdapter: JsonAdapter<BlocklistRule?> =
      moshi.adapter(BlocklistRule::class.java, emptySet(), "rule")

  /**
   * Serves both message and error; the last argument only labels the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<BlocklistRuleResponse>? = null

  /**
   * Capacity 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BlocklistRuleResponse").append(')') }

  override fun fromJson(reader: JsonReader): BlocklistRuleResponse {
    var success: Boolean? = null
    var rule: BlocklistRule? = null
    var message: String? = null
    var error: String? = null
    // All bits start set; bits 1, 2 and 3 belong to rule, message and error, and a set bit tells
    // the default constructor to use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // success has no default, so a JSON null here throws unexpectedNull rather than being
        // stored.
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          // rule
          rule = nullableBlocklistRuleAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears the bit.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: success, rule, message and error all present clears bits 1 to 3, giving 0xfffffff1,
    // so the primary constructor runs; an absent success still throws missingProperty.
    if (mask == 0xfffffff1.toInt()) {
      // All parameters match, we're done
      return BlocklistRuleResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          rule = rule,
          message = message,
          error = error
      )
    }
    // Example: with only success and message, mask is 0xfffffffb, so this constructor gets that
    // mask and fills rule and error with their null defaults; the trailing null fills the marker
    // slot.
    val localConstructor: Constructor<BlocklistRuleResponse> = this.constructorRef ?:
        BlocklistRuleResponse::class.java.getDeclaredConstructor(java.lang.Boolean::class.javaPrimitiveType,
        BlocklistRule::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        rule,
        message,
        error,
        mask,
        null
    )
  }

  /**
   * Every field is handed to its adapter, nulls included, and a null value_ is rejected outright.
   */
  override fun toJson(writer: JsonWriter, value_: BlocklistRuleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("rule")
    nullableBlocklistRuleAdapter.toJson(writer, value_.rule)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
