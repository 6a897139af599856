// Stand-in for androidx.compose.ui.text: text style values, nothing is measured or drawn.
package androidx.compose.ui.text

import androidx.compose.ui.text.font.FontWeight

class TextStyle(val fontWeight: FontWeight? = null)
