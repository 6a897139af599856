// Stand-in for androidx.compose.animation: no animation runs; transitions are plain values.
package androidx.compose.animation

interface AnimatedContentScope {
    companion object : AnimatedContentScope
}
