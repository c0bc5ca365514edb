// Stand-in for the sign-in library's null check.
package y5

object y_2 {
    fun i(value: Any?): Any = value ?: throw NullPointerException("null reference")
}
