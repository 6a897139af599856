// Stand-in for an R8-merged lambda of LazyListScope.items(list, key): the key of the item at an index.
package R

class n0_2(private val keySelector: (Any?) -> Any?, kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
