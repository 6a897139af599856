/*
 * Implements a mutable set of nullable values on top of an OpenHashTable, sending most
 * single-element calls straight to the table. removeAll and retainAll instead read the table's
 * control longs directly, eight one-byte control entries per long, to find slots without a
 * per-slot call. Control bytes below 0x80 mark full slots. The low 7 hash bits stored in a control
 * byte let a whole group of eight be checked at once before comparing actual elements in the
 * parallel slots array.
 */
package app.collect

import iteration.HashTableIterator

internal class HashTableSet(@JvmField val view: OpenHashTable) : MutableSet<Any?> {
    override fun add(element: Any?): Boolean = view.insert(element)

    /**
     * Returns true only if the table's size differs after all writes; each element is stored at
     * whatever slot findInsertIndex reports.
     */
    override fun addAll(elements: Collection<Any?>): Boolean {
        val oldSize = view.size
        for (element in elements) {
            val index = view.findInsertIndex(element)
            view.slots[index] = element
        }
        return oldSize != view.size
    }

    override fun remove(element: Any?): Boolean = view.remove(element)

    override fun removeAll(elements: Collection<Any?>): Boolean {
        val table = view
        val oldSize = table.size
        for (element in elements) {
            // A null element hashes as 0; the product is then xor-folded with itself shifted left
            // 16 so that low bits also depend on higher input bits.
            val hash = (element?.hashCode() ?: 0) * -862048943
            val spread = hash xor (hash shl 16)
            // low 7 bits are stored in the control bytes, the rest picks the start group
            val h2 = spread and 0x7f
            val mask = table.mask
            // The start position is the hash without its 7 control bits, wrapped into the table by
            // mask.
            var probeOffset = spread ushr 7 and mask
            var probeStep = 0
            var found = -1
            probe@ while (true) {
                val control = table.control
                val word = probeOffset shr 3
                // Bit offset of probeOffset's byte within its long; for example, probeOffset 13
                // gives word 1 and shift 40.
                val shift = (probeOffset and 7) shl 3
                // read 8 control bytes starting at probeOffset, spanning two longs if needed
                val group = (control[word] ushr shift) or
                    ((-shift.toLong() shr 63) and (control[word + 1] shl (64 - shift)))
                val x = h2 * 0x0101010101010101L xor group
                // Sets the top bit of each byte where the control byte equals h2; every candidate
                // is then confirmed against the slot itself.
                var matches = x.inv() and (x - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
                while (matches != 0L) {
                    // Byte position inside the group plus the group start, wrapped by mask.
                    val index = (matches.countTrailingZeroBits() shr 3) + probeOffset and mask
                    if (table.slots[index] == element) {
                        found = index
                        break@probe
                    }
                    matches = matches and (matches - 1)
                }
                // an empty slot in the group ends the probe sequence
                if (group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L != 0L) break
                // Steps grow by 8 each round (8, 16, 24…), wrapped by mask.
                probeStep += 8
                probeOffset = probeOffset + probeStep and mask
            }
            if (found >= 0) {
                table.removeAt(found)
            }
        }
        return oldSize != table.size
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val table = view
        val control = table.control
        val lastIndex = control.size - 2
        var changed = false
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                var slot = control[i]
                // skip groups whose 8 control bytes are all empty or deleted
                if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // The last long yields 7 bytes and every earlier one yields 8: when i equals
                    // lastIndex, (0).inv() ushr 31 is 1.
                    val bitCount = 8 - (i - lastIndex).inv().ushr(31)
                    for (j in 0 until bitCount) {
                        // a control byte below 0x80 marks a full slot
                        if (slot and 0xffL < 0x80L) {
                            val index = (i shl 3) + j
                            if (!elements.contains(table.slots[index])) {
                                table.removeAt(index)
                                changed = true
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the last long has fewer than 8 bytes, so the scan ends there.
                    if (bitCount != 8) return changed
                }
            }
        }
        return changed
    }

    override fun clear() = view.clear()

    override val size: Int get() = view.size

    override fun isEmpty(): Boolean = view.isEmpty()

    override fun iterator(): MutableIterator<Any?> = HashTableIterator(view)

    override fun contains(element: Any?): Boolean = view.contains(element)

    /**
     * An empty argument gives true.
     */
    override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { view.contains(it) }
}
