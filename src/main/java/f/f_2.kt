@file:JvmName("f_2")

package f

// wraps the exception in a failure value
fun a(exception: Throwable): Any = e_2.b_2(exception)
