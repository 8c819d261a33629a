// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: the Task that
// RuStore billing, update and review calls return.
package ru.rustore.sdk.core.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The result of one SDK call. Listeners run once the task is finished; one added after that runs at
 * once. Every add returns the task itself, so calls chain.
 */
class Task<T> internal constructor() {

    private var result: Result<T>? = null
    private val listeners = mutableListOf<(Result<T>) -> Unit>()

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> =
        addListener { it.onSuccess(listener) }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> =
        addListener { it.onFailure(listener) }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> =
        addListener { it.fold(listener::onSuccess, listener::onFailure) }

    internal fun setResult(value: T) = complete(Result.success(value))

    internal fun setException(error: Throwable) = complete(Result.failure(error))

    private fun addListener(listener: (Result<T>) -> Unit): Task<T> {
        val done = result
        if (done != null) listener(done) else listeners.add(listener)
        return this
    }

    private fun complete(value: Result<T>) {
        result = value
        listeners.forEach { it(value) }
        listeners.clear()
    }
}

/**
 * Runs the block as a task. It starts in the caller's thread and, while nothing suspends, finishes
 * there too; an exception from the block fails the task.
 */
internal fun <T> runTask(block: suspend () -> T): Task<T> {
    val task = Task<T>()
    CoroutineScope(Dispatchers.Unconfined).launch {
        try {
            task.setResult(block())
        } catch (e: Exception) {
            task.setException(e)
        }
    }
    return task
}
