/*
 * Wraps one arbitrary value as an inline value class; a failure is stored as a b_2 holding its
 * Throwable, compared and hashed by that Throwable.
 */
package f

import java.io.Serializable

@JvmInline
value class e_2<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    class b_2(
        exception: Throwable
    ) : Serializable {
        @JvmField
        val a: Throwable = exception

        override fun equals(other: Any?): Boolean = other is b_2 && a == other.a

        override fun hashCode(): Int = a.hashCode()

        override fun toString(): String = "Failure($a)"
    }

    companion object a
}
