/*
 * Links one coroutine context element to a left-hand context, forming a chain whose innermost end
 * is a plain context. Lookup and key removal walk from this node leftward, fold visits the left
 * side first, and equality and hashing ignore element order.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext,
) : CoroutineContext, Serializable {
    // Equal when both chains have the same length and every element of this one is found in the other
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        var combined = other as? CombinedContext ?: return false

        // Both counts start at 2 because the innermost node holds an element plus a non-chained
        // left, so a chain of three nodes counts 4.
        var size = 2
        var cur = combined
        while (true) {
            val nextLeft = cur.left
            cur = nextLeft as? CombinedContext ?: break
            size++
        }

        cur = this
        var size2 = 2
        while (true) {
            val nextLeft = cur.left
            cur = nextLeft as? CombinedContext ?: break
            size2++
        }
        if (size != size2) return false

        cur = this
        while (true) {
            val elem = cur.element
            if (combined.get(elem.key) != elem) return false
            val nextLeft = cur.left
            cur = nextLeft as? CombinedContext ?: break
        }

        // After the loop cur is the innermost node, whose left is taken as the last element and
        // must also be found in the other chain.
        val last = cur.left as CoroutineContext.Element
        val fromLeft = combined.get(last.key)
        return fromLeft == last
    }

    /**
     * Summing keeps the hash independent of element order, as equals is.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R,
    ): R = operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var node = this
        while (true) {
            // The newest element is checked first, then the walk moves left, and the first match
            // is returned.
            node.element.get(key)?.let { return it }
            val ctx = node.left
            if (ctx !is CombinedContext) return ctx.get(key)
            node = ctx
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val elem = element.get(key)
        if (elem != null) return left

        val remaining = left.minusKey(key)
        return when {
            // Reuses this node when nothing was removed, and returns the bare element when only it
            // remains.
            remaining === left -> this
            remaining === EmptyCoroutineContext -> element
            else -> CombinedContext(element, remaining)
        }
    }

    override fun toString(): String {
        val body = fold("") { str, elem ->
            if (str.isEmpty()) elem.toString() else "$str, $elem"
        }
        return "[$body]"
    }
}
