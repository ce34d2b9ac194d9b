/*
 * Lazily yields the index ranges of source.input that lie between separator matches, in the way a
 * split does. hasNext computes the next range and caches it, and next hands it out and clears the
 * cache. Once the input runs out, a negative nextSearchIndex keeps the iterator exhausted.
 */
package app.text

import java.util.NoSuchElementException

class SplitRangeIterator(private val source: RangeSequence) : Iterator<IntRange> {
    private var nextRange: IntRange? = null
    // -1: next range not computed yet, 0: no more ranges, 1: nextRange is ready
    private var state = -1
    /**
     * The start is clamped to 0..input.length, so an out-of-range startIndex cannot make the
     * search fail.
     */
    private var nextSearchIndex = source.startIndex.coerceIn(0, source.input.length)
    private var rangeStart = nextSearchIndex
    private var matchCount = 0

    fun computeNext() {
        if (nextSearchIndex < 0) {
            state = 0
            nextRange = null
        } else {
            // matchCount is incremented only when limit > 0, because && stops first. For "a,b,c"
            // with limit 2, the first call yields 0..0 and the second yields the rest, 2..4.
            if (source.limit > 0 && ++matchCount >= source.limit || nextSearchIndex > source.input.length) {
                // The remaining text becomes the last range. If rangeStart is already past
                // lastIndex, this range is empty.
                nextRange = rangeStart..source.input.lastIndex
                nextSearchIndex = -1
            } else {
                val match = source.getNextMatch(source.input, nextSearchIndex)
                if (match == null) {
                    nextRange = rangeStart..source.input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    // The separator itself is excluded: a "," at index 1 of "a,b" yields 0..0, and
                    // the next search starts at 2.
                    nextRange = rangeStart until index
                    rangeStart = index + length
                    // an empty match must still move the search forward
                    nextSearchIndex = rangeStart + (if (length == 0) 1 else 0)
                }
            }
            // Set only after a range was stored, so next can cast nextRange without a null check.
            state = 1
        }
    }

    /**
     * Resets the state to -1 so that the following call computes a fresh range.
     */
    override fun next(): IntRange {
        if (state == -1) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = nextRange as IntRange
        nextRange = null
        state = -1
        return result
    }

    /**
     * Repeated calls without next do not advance, because the state stays 1 until the range is
     * taken.
     */
    override fun hasNext(): Boolean {
        if (state == -1) computeNext()
        return state == 1
    }
}
