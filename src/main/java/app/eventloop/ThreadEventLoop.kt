/*
 * Runs an event loop on a thread supplied by a subclass. enqueue adds tasks to a ring buffer that
 * is created on first use, and runNextTask takes them out one at a time, oldest first. A packed
 * use counter decides when shutdown is called. No locking is done here.
 */
package app.eventloop

import app.queue.TaskQueue
import kotlinx.coroutines.CoroutineDispatcher

abstract class ThreadEventLoop : CoroutineDispatcher() {
    abstract fun getThread(): Thread

    /**
     * Created on the first enqueue; while it is null, runNextTask reports that there is no work.
     */
    private var taskQueue: TaskQueue<EventTask>? = null

    // unconfined users are counted in the upper 32 bits, other users in the lower bits
    private var useCount: Long = 0
    private var completed = false

    /**
     * Adds 1 for a normal user or 2^32 for an unconfined one. Only a normal user sets completed,
     * so a loop that has only ever had unconfined users never shuts down from decrementUseCount.
     */
    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 4294967296L else 1L
        if (!unconfined) {
            completed = true
        }
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= if (unconfined) 4294967296L else 1L
        // For example, one normal user and one unconfined user: 4294967297, then 4294967296, then
        // 0, and shutdown runs once the total reaches zero or below.
        if (useCount <= 0) {
            if (completed) shutdown()
        }
    }

    fun enqueue(task: EventTask) {
        val queue = taskQueue ?: TaskQueue<EventTask>().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the index and assumes the array length is a power of two; doubling keeps
        // that true.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // The array grows as soon as the last free slot is filled, so head == tail is left
        // standing only when the queue is empty.
        if (queue.tail == head) {
            // queue is full: double the array and unwrap it so that the head starts at 0
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With length 4 and head 2, slots 2..3 move to 0..1 and slots 0..1 move to 2..3. Then
            // head becomes 0 and tail becomes 4 in the length-8 array.
            elements.copyInto(newElements, startIndex = head)
            elements.copyInto(newElements, elements.size - head, 0, head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var task: EventTask? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // Clearing the slot drops the queue's reference to the task.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as EventTask
        }
        if (task != null) {
            // The task runs after head has already moved, so it can enqueue further tasks during
            // this call.
            task.run()
            return true
        }
        return false
    }

    abstract fun shutdown()
}
