// Stand-in for androidx.compose.material3: components emit UiNodes (text, button with its click,
// text field with value and change, icon with its description); colours, styles and shapes are
// plain values. Nothing is measured or drawn.
package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.UiElement
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

class ColorScheme(
    val primary: Color = Color(0xFF6750A4),
    val onPrimary: Color = Color.White,
    val primaryContainer: Color = Color(0xFFEADDFF),
    val onPrimaryContainer: Color = Color(0xFF21005D),
    val secondary: Color = Color(0xFF625B71),
    val tertiary: Color = Color(0xFF7D5260),
    val background: Color = Color(0xFFFFFBFE),
    val surface: Color = Color(0xFFFFFBFE),
    val onSurface: Color = Color(0xFF1C1B1F),
    val surfaceVariant: Color = Color(0xFFE7E0EC),
    val onSurfaceVariant: Color = Color(0xFF49454F),
    val error: Color = Color(0xFFB3261E),
    val onError: Color = Color.White,
    val errorContainer: Color = Color(0xFFF9DEDC),
)

class Typography(
    val headlineLarge: TextStyle = TextStyle(),
    val titleLarge: TextStyle = TextStyle(),
    val titleMedium: TextStyle = TextStyle(),
    val titleSmall: TextStyle = TextStyle(),
    val bodyLarge: TextStyle = TextStyle(),
    val bodyMedium: TextStyle = TextStyle(),
    val bodySmall: TextStyle = TextStyle(),
    val labelLarge: TextStyle = TextStyle(),
    val labelMedium: TextStyle = TextStyle(),
    val labelSmall: TextStyle = TextStyle(),
)

val LocalColorScheme = staticCompositionLocalOf { ColorScheme() }
val LocalTypography = staticCompositionLocalOf { Typography() }

/**
 * Takes no colour overrides, unlike material3's lightColorScheme.
 */
fun lightColorScheme() = ColorScheme()

/**
 * Only five colours differ from the light scheme here, and every other role keeps its light value,
 * unlike material3's full dark palette.
 */
fun darkColorScheme() = ColorScheme(
    primary = Color(0xFFD0BCFF), onPrimary = Color(0xFF381E72), background = Color(0xFF1C1B1F),
    surface = Color(0xFF1C1B1F), onSurface = Color(0xFFE6E1E5)
)

/** Provides [colorScheme] to [content]. */
@Composable
fun MaterialTheme(colorScheme: ColorScheme = MaterialTheme.colorScheme, content: @Composable () -> Unit) =
    CompositionLocalProvider(LocalColorScheme provides colorScheme, content = content)

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}

/**
 * Only the text is kept; modifier, colour, size, weight, font, alignment, line limit and style are
 * ignored.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit(0f),
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle(),
) = UiElement("Text", text = text)

/**
 * The modifier and colors are ignored; only the click, the enabled flag and the content reach the
 * node.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit
) = UiElement("Button", onClick = onClick, enabled = enabled) { RowScopeInstance.content() }

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) = UiElement("OutlinedButton", onClick = onClick, enabled = enabled) { RowScopeInstance.content() }

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    UiElement("IconButton", onClick = onClick, enabled = enabled, content = content)

private object RowScopeInstance : RowScope
private object ColumnScopeInstance : ColumnScope

class ButtonColors internal constructor(val containerColor: Color)

object ButtonDefaults {
    @Composable
    fun buttonColors(containerColor: Color = Color.Unspecified) = ButtonColors(containerColor)
}

class CardColors internal constructor(val containerColor: Color)

object CardDefaults {
    @Composable
    fun cardColors(containerColor: Color = Color.Unspecified) = CardColors(containerColor)
}

@Composable
fun Card(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(),
    content: @Composable ColumnScope.() -> Unit
) = UiElement("Card") { ColumnScopeInstance.content() }

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    UiElement("CircularProgressIndicator")

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier) = UiElement("HorizontalDivider")

/**
 * singleLine and modifier are ignored, and the label becomes a child node.
 */
@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
) = UiElement("TextField", text = value, onValueChange = onValueChange, enabled = enabled) { label?.invoke() }

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    UiElement("Icon", text = contentDescription)

@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) =
    UiElement("Switch", checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)

enum class DrawerValue { Closed, Open }

/** Drawer state; open and close switch at once (nothing animates). */
class DrawerState(initialValue: DrawerValue) {
    var currentValue by mutableStateOf(initialValue)
        private set
    val isOpen: Boolean get() = currentValue == DrawerValue.Open

    suspend fun open() { currentValue = DrawerValue.Open }
    suspend fun close() { currentValue = DrawerValue.Closed }
}

/** Holds the message on show; nothing is drawn. */
class SnackbarHostState {
    var currentMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Returns at once with no SnackbarResult and never clears the message, whereas material3
     * suspends until the snackbar is dismissed.
     */
    suspend fun showSnackbar(message: String) { currentMessage = message }
}

@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) =
    UiElement("Checkbox", checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)

@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) =
    UiElement("TextButton", onClick = onClick, enabled = enabled) { RowScopeInstance.content() }

@Composable
fun Badge(modifier: Modifier = Modifier, content: (@Composable RowScope.() -> Unit)? = null) =
    UiElement("Badge") { content?.invoke(RowScopeInstance) }

@Composable
fun Surface(modifier: Modifier = Modifier, content: @Composable () -> Unit) = UiElement("Surface", content = content)

/** The node's text is the progress in percent. */
@Composable
fun LinearProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier) =
    UiElement("LinearProgressIndicator", text = "${(progress() * 100).toInt()}%")

@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) = UiElement("TopAppBar") { navigationIcon(); title(); RowScopeInstance.actions() }

/**
 * The content always gets empty PaddingValues, whereas material3 passes the space the bars take.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) = UiElement("Scaffold") { topBar(); content(PaddingValues()); bottomBar() }

@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit
) = CompositionLocalProvider(LocalColorScheme provides colorScheme, LocalTypography provides typography, content = content)
