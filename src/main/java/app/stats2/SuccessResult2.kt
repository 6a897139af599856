/*
 * Generic success case of Result; toString prints Success(data=...), the same text StatsSuccess
 * produces.
 */
package app.stats2

data class SuccessResult2<T>(val data: T): Result<T>() {
    override fun toString(): String = "Success(data=$data)"
}
