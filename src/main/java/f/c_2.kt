/*
 * Represents a three-part version. It rejects any part outside 0..255 and packs the parts into one
 * Int that drives equality, hashing and ordering; for example the constant e, 1.3.61, packs to
 * 65536 + 768 + 61 = 66365.
 */
package f

class c_2(
    private val b: Int,
    private val c: Int,
    private val d: Int
) : Comparable<c_2> {

    private val a: Int = a(b, c, d)

    // packs the three components into one comparable int
    private fun a(major: Int, minor: Int, patch: Int): Int {
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
        return major.shl(16) + minor.shl(8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is c_2) return false

        return this.a == other.a
    }

    override fun hashCode(): Int {
        return this.a
    }

    override fun toString(): String {
        return "$b.$c.$d"
    }

    override fun compareTo(other: c_2): Int {
        // Packed values stay below 2^24, so this difference cannot overflow.
        return this.a - other.a
    }

    companion object {
        @JvmField
        val e: c_2 = c_2(1, 3, 61)
    }
}
