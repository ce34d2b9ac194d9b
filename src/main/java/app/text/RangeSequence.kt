/*
 * Each iterator call builds a new SplitRangeIterator over this sequence, so the ranges can be
 * walked more than once. The fields are fixed at construction.
 */
package app.text

/**
 * The ranges of input between the matches that getNextMatch finds, from startIndex on. getNextMatch
 * gives (match index, match length), or null when there is no further match. A positive limit
 * caps the number of ranges.
 */
class RangeSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = SplitRangeIterator(this)
}
