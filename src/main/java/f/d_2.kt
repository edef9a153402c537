/*
 * Holds an immutable, serializable pair; c and a both return the first value, d and b the second,
 * and equality and hashing use both.
 */
package f

import java.io.Serializable

class d_2<out A, out B> (
    private val a: A,
    private val b: B
) : Serializable {

    fun c(): A = a

    fun d(): B = b

    override fun toString(): String = "($a, $b)"

    fun a(): A = a

    fun b(): B = b

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is d_2<*, *> && this.a == other.a && this.b == other.b
    }

    override fun hashCode(): Int {
        return (a?.hashCode() ?: 0) * 31 + (b?.hashCode() ?: 0)
    }
}
