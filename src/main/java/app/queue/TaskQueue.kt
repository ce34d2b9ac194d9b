/*
 * Starts with 16 null slots, which is a power of two, and with head and tail both at index 0.
 */
package app.queue

/**
 * Ring buffer filled and drained by ThreadEventLoop. The array size stays a power of two, since the
 * loop wraps indexes with size - 1.
 */
class TaskQueue<T : Any> {
    var elements: Array<Any?> = arrayOfNulls(16)
    var head = 0
    var tail = 0
}
