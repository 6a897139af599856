// Stand-in for androidx.compose.ui.platform.ClipboardManager: the type only (no member is called).
package androidx.compose.ui.platform

interface ClipboardManager
