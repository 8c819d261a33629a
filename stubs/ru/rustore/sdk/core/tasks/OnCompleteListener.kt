// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: the listener
// for both outcomes of a Task.
package ru.rustore.sdk.core.tasks

interface OnCompleteListener<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}
