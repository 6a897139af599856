/*
 * Walks the whole item list on each call and hands every item, with zero offsets, to one of three
 * z0.K calls chosen by kind. Kinds 0 and 3 use d, kinds 1 and 2 use f, and every other kind uses
 * g.
 */
package app.vpn

/** Places every item of [items] at (0, 0); [kind] selects the placement call. */
class LayoutBlockAction(
    val kind: Int,
    val items: ArrayList<z0.L>
) : (z0.K) -> Unit {
    override fun invoke(arg: z0.K) {
        when (kind) {
            0 -> {
                val scope = arg
                var i = 0
                val size = items.size
                while (i < size) {
                    val index = i++
                    z0.K.d(scope, items[index], 0, 0)
                }
            }

            1 -> {
                val scope = arg
                var i = 0
                val size = items.size
                while (i < size) {
                    val index = i++
                    z0.K.f(scope, items[index], 0, 0)
                }
            }

            2 -> {
                val scope = arg
                val lastIndex = items.lastIndex
                // On an empty list lastIndex is -1, so the range 0..-1 is empty and no call is
                // made, the same outcome as the size-based loops.
                for (i in 0..lastIndex) {
                    z0.K.f(scope, items[i], 0, 0)
                }
            }

            3 -> {
                val scope = arg
                var i = 0
                val size = items.size
                while (i < size) {
                    val index = i++
                    z0.K.d(scope, items[index], 0, 0)
                }
            }

            else -> {
                // Any kind outside 0 to 3, such as 4 or -1, takes this branch.
                val scope = arg
                var i = 0
                val size = items.size
                while (i < size) {
                    val index = i++
                    z0.K.g(scope, items[index], 0, 0)
                }
            }
        }
    }
}
