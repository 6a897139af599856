package app.stats

/** A stats load error: the Norwegian text shown, its code and the technical details. */
class ErrorInfo(val messageNo: String, val code: Int, private val details: String) {
    fun technicalDetails(): String = details
}
