package runtimeversion

import versioning.BinaryVersion

/**
 * A binary version built from the given version numbers.
 */
class RuntimeVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    /**
     * current is version 1.0.7.
     */
    companion object {
        @JvmField
        val current = RuntimeVersion(1, 0, 7)

        init {
            // Builds a version with no numbers and discards it.
            RuntimeVersion()
        }
    }
}
