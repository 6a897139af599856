// Stand-in for R8-renamed androidx.compose.material3 members: each forwards to the material3
// stand-in (text, icon, button with its click, card, badge, progress); colours, typography and shapes
// are plain values read through CompositionLocals. Default masks are honoured where they change what
// a user sees (enabled).
package N

import K0.K
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.ColorScheme as Scheme

/** ColorScheme with its colours as packed Longs: a primary, f secondary, p surface, q onSurface,
 *  r surfaceVariant, s onSurfaceVariant, w error, x onError, A outline. */
class H_2(scheme: Scheme = Scheme()) {
    @JvmField val a = scheme.primary.value
    @JvmField val f = scheme.secondary.value
    @JvmField val p = scheme.surface.value
    @JvmField val q = scheme.onSurface.value
    @JvmField val r = scheme.surfaceVariant.value
    @JvmField val s = scheme.onSurfaceVariant.value
    @JvmField val w = scheme.error.value
    @JvmField val x = scheme.onError.value
    /**
     * outline is a fixed colour here, whatever scheme is passed, where material3 reads the
     * scheme's outline.
     */
    @JvmField val A = 0xFF79747EL
}

/** Typography: g titleLarge, h titleMedium, i titleSmall, k bodyMedium, l bodySmall, n labelMedium,
 *  o labelSmall. */
class Q1_2 {
    /**
     * All seven styles are the same blank K, unlike material3's Typography, whose styles differ in
     * size and weight.
     */
    @JvmField val g = K()
    @JvmField val h = K()
    @JvmField val i = K()
    @JvmField val k = K()
    @JvmField val l = K()
    @JvmField val n = K()
    @JvmField val o = K()
}

/** Shapes: a extraSmall, b small, c medium. */
class f1_2 {
    /**
     * Every shape is RectangleShape, where material3's default shapes have rounded corners.
     */
    @JvmField val a: Shape = RectangleShape
    @JvmField val b: Shape = RectangleShape
    @JvmField val c: Shape = RectangleShape
}

@Suppress("UNCHECKED_CAST")
private fun <T> local(default: T) = staticCompositionLocalOf<Any?> { default } as ProvidableCompositionLocal<Any?>

object J_2 {
    @JvmField val a = local(H_2())
}

object R1_2 {
    @JvmField val a = local(Q1_2())
}

object g1_2 {
    @JvmField val a = local(f1_2())
}

private fun enabled(enabled: Boolean, default: Int, bit: Int) = enabled || default and (1 shl bit) != 0

/**
 * Only the string reaches Text, and colour, size, weight, style and line limits are dropped,
 * unlike material3's Text, which applies them.
 */
object J1_2 {
    /** Text */
    @JvmStatic
    fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
          letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
          minLines: Int, style: K?, composer: Composer, changed: Int, changed1: Int, default: Int) =
        runComposable(composer) { Text(text) }
}

object l0_2 {
    /** Icon */
    @JvmStatic
    fun a(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer,
          changed: Int, default: Int) = runComposable(composer) { Icon(imageVector, contentDescription) }
}

object u_2 {
    /** Badge */
    @JvmStatic
    fun a(modifier: Modifier?, containerColor: Long, contentColor: Long, content: Any?, composer: Composer, changed: Int) =
        runComposable(composer) { Badge { ContentOf(content, this) } }
}

object B1_2 {
    /** Surface */
    @JvmStatic
    fun a(modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
          content: Any?, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) { Surface { ContentOf(content) } }
}

/**
 * Colours, track and stroke settings are dropped, and the linear indicator keeps only its progress
 * lambda.
 */
object T0_2 {
    /** LinearProgressIndicator */
    @JvmStatic
    fun c(progress: () -> Float, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float,
          drawStopIndicator: Any?, composer: Composer, changed: Int) =
        runComposable(composer) { LinearProgressIndicator(progress) }

    /** CircularProgressIndicator */
    @JvmStatic
    fun b(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer,
          changed: Int, default: Int) = runComposable(composer) { CircularProgressIndicator() }
}

/**
 * Only the container colour is kept. w_2.a drops contentColor, and no button here reads its colors
 * argument.
 */
class ButtonColors internal constructor(val containerColor: Long)

object w_2 {
    /** ButtonDefaults.buttonColors(containerColor) */
    @JvmStatic
    fun a(containerColor: Long, contentColor: Long, composer: Composer, changed: Int) = ButtonColors(containerColor)
}

object r_2 {
    /** TopAppBar */
    @JvmStatic
    fun b(title: Any?, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float, windowInsets: Any?,
          colors: Any?, composer: Composer, changed: Int, default: Int) = runComposable(composer) {
        // colors, windowInsets and expandedHeight are ignored. Only title, navigation icon and
        // actions are passed on.
        TopAppBar({ ContentOf(title) }, navigationIcon = { ContentOf(navigationIcon) }, actions = { ContentOf(actions, this) })
    }
}

object V0_2 {
    /** MaterialTheme.typography */
    @JvmStatic
    fun o(composer: Composer) = composer.consume(R1_2.a) as Q1_2

    /** MaterialTheme.colorScheme */
    @JvmStatic
    fun m(composer: Composer) = composer.consume(J_2.a) as H_2

    /** Button */
    @JvmStatic
    fun b(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?,
          border: Any?, contentPadding: Any?, content: Any?, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) {
            Button({ onClick() }, enabled = enabled(enabled, default, 2)) { ContentOf(content, this) }
        }

    /** OutlinedButton */
    @JvmStatic
    fun h(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, elevation: Any?,
          border: Any?, content: Any?, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) {
            OutlinedButton({ onClick() }, enabled = enabled(enabled, default, 2)) { ContentOf(content, this) }
        }

    /** IconButton */
    @JvmStatic
    fun g(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, content: Any?, composer: Composer,
          changed: Int, default: Int) = runComposable(composer) {
        IconButton({ onClick() }, enabled = enabled(enabled, default, 2)) { ContentOf(content) }
    }

    /** Card */
    @JvmStatic
    fun c(modifier: Modifier?, shape: Shape?, colors: Any?, elevation: Any?, content: Any?, composer: Composer, changed: Int,
          default: Int) = runComposable(composer) { Card { ContentOf(content, this) } }

    /** CardDefaults.cardColors(containerColor) */
    @JvmStatic
    fun k(containerColor: Long, composer: Composer): Any = containerColor

    /** HorizontalDivider */
    @JvmStatic
    fun f(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) { HorizontalDivider() }
}
