package iteration

import app.collect.OpenHashTable

/**
 * Stand-in for the iterator of androidx.collection's MutableScatterSet set view; it forwards to the
 * real set's own mutable view.
 */
class HashTableIterator(view: OpenHashTable) : MutableIterator<Any?> by view.set.asMutableSet().iterator()
