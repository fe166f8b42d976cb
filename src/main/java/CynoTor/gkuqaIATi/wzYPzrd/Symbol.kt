/*
 * A named marker whose toString shows the name in angle brackets, so a Symbol named X prints as
 * <X>.
 */
package CynoTor.gkuqaIATi.wzYPzrd

/**
 * A marker value compared by identity, named for debugging.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
