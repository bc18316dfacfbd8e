/*
 * A lock-free linked task queue shared by many producers and consumers, built on head and tail
 * fields and CAS helpers from the parent class. add links a task after the last node and then
 * advances tail, and the remove methods swing head forward and return the node they pass. A
 * CLOSED_TASK at the tail makes add fail.
 */
package kotlinx.coroutines.scheduling

import kotlinx.coroutines.internal.LockFreeMPMCQueue

open class GlobalQueue : LockFreeMPMCQueue<Task>() {
    public fun add(task: Task): Boolean {
        while (true) {
            val tail = tailValue
            val nextTail = tail.nextValue
            // A non-null next means another thread linked a node but has not moved tail yet, so
            // this thread helps advance it and retries.
            if (nextTail != null) {
                tailCas(tail, nextTail)
                continue
            } else if (tail === CLOSED_TASK) {
                return false
            }
            // If tail addCas succeeded, also move tail to new last (best effort)
            if (tail.nextCas(null, task)) {
                // If this CAS fails, another thread's helping step has already moved tail.
                tailCas(tail, task)
                return true
            }
        }
    }

    public fun removeFirstIfNotClosed(): Task? {
        while (true) {
            val head = headValue
            val nextHead = head.nextValue
            when (nextHead ) {
                null -> return null
                CLOSED_TASK -> return null
            }
            // The node after head becomes the new head and is returned, and a lost CAS loops to
            // retry.
            if (headCas(head, nextHead)) return nextHead
        }
    }

    /**
     * Removes the first task only if it is [TaskMode.PROBABLY_BLOCKING]
     * or returns `null` instead.
     */
    open fun removeFirstBlockingModeOrNull(): Task? {
        while (true) {
            val head = headValue
            val nextHead = head.nextValue
            when {
                nextHead == null -> return null
                // Any other mode returns null and leaves the queue unchanged.
                nextHead.mode == TaskMode.PROBABLY_BLOCKING -> Unit
                else -> return null // not blocking mode
            }

            if (headCas(head, nextHead)) return nextHead
        }
    }
}
