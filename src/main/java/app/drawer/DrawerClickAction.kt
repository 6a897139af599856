package app.drawer

/**
 * Click of a drawer entry: runs [primary] (close the drawer), then [secondary] (go on). [kind] only
 * tells the places that build it apart.
 */
class DrawerClickAction(
    private val primary: () -> Unit,
    private val secondary: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        primary()
        secondary()
    }
}
