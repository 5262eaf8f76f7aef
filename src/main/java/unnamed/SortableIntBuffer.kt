/*
 * push and pop treat data as a stack of ints, while pushOffsetTriple and pushQuad append three or
 * four values at once. size counts ints, not records, and sort and swap expect records three ints
 * wide that start at the indices passed in.
 */
package unnamed

/**
 * Growable int buffer whose entries can be sorted in place as triples.
 */
class SortableIntBuffer(capacity: Int = 10) {
    var data: IntArray = IntArray(capacity)
    var size = 0

    /**
     * size must be above 0 here.
     */
    fun pop(): Int = data[--size]
    fun push(value: Int) {
        if (size >= data.size)
            data = data.copyOf(data.size * 2)
        data[size++] = value
    }

    fun pushOffsetTriple(bitSpan: Int, bitSpanStart: Int, id: Int) {
        // Grows even when the three values would just fit: size 7 in capacity 10 doubles it to 20.
        if (size + 3 >= data.size)
            data = data.copyOf(data.size * 2)
        // For example, bitSpan 8, bitSpanStart 2 and id 5 store 13, 7, 5.
        data[size + 0] = bitSpan + id
        data[size + 1] = bitSpanStart + id
        data[size + 2] = id
        size += 3
    }

    fun pushQuad(bitSpan: Int, bitSpanStart: Int, extra: Int, id: Int) {
        if (size + 4 >= data.size)
            data = data.copyOf(data.size * 2)
        data[size + 0] = bitSpan
        data[size + 1] = bitSpanStart
        data[size + 2] = extra
        data[size + 3] = id
        size += 4
    }

    /**
     * Quicksorts the triples from [left] to [right], ordered by their first and then their second value.
     */
    fun sort(left: Int, right: Int) {
        if (left < right) {
            val pivot = data[right]
            var fillLoc = left - 3
            for (sort in left until right step 3) {
                // Partitions around the last triple, with ties broken by the second value. For
                // example, triples (5,1), (3,2), (5,0) at 0, 3 and 6 use pivot (5,0), move only
                // (3,2) forward, then swap the pivot in to give (3,2), (5,0), (5,1).
                if (data[sort] < pivot || (data[sort] == pivot && data[sort + 1] <= data[right + 1])) {
                    fillLoc += 3
                    swap(fillLoc, sort)
                }
            }
            val swapLocation = fillLoc + 3
            swap(swapLocation, right)
            sort(left, swapLocation - 3)
            sort(swapLocation + 3, right)
        }
    }

    /**
     * Exchanges the whole three-int triples that start at the two indices.
     */
    fun swap(fillLoc: Int, sortLoc: Int) {
        var pivot = 0
        pivot = data[fillLoc]
        data[fillLoc] = data[sortLoc]
        data[sortLoc] = pivot
        pivot = data[fillLoc + 1]
        data[fillLoc + 1] = data[sortLoc + 1]
        data[sortLoc + 1] = pivot
        pivot = data[fillLoc + 2]
        data[fillLoc + 2] = data[sortLoc + 2]
        data[sortLoc + 2] = pivot
    }
}
