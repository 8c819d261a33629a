/*
 * Keeps a screen's view state in one MutableStateFlow seeded by createInitialState, lets
 * subclasses replace it through reducers, and publishes it read-only as state. collectFlow
 * launches collection in viewModelScope, so it stops when the view model is cleared.
 */
package com.obvator.paylib.paylibnative.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class StateViewModel<ViewState> : ViewModel() {
    /**
     * createInitialState runs while the base class is being constructed, so any subclass property
     * it reads is not yet initialised.
     */
    private val mutableState = MutableStateFlow(createInitialState())

    /**
     * The reducer receives the current value, and its result becomes the new state; a result equal
     * to the old one emits nothing to collectors.
     */
    protected fun updateState(reducer: (ViewState) -> ViewState) {
        mutableState.value = reducer(mutableState.value)
    }

    protected fun getMutableState(): MutableStateFlow<ViewState> {
        return mutableState
    }

    val state: StateFlow<ViewState>
        get() = mutableState.asStateFlow()

    protected abstract fun createInitialState(): ViewState

    // Runs the action for every emitted value within the view model's scope.
    protected fun <T> Flow<T>.collectFlow(action: suspend (value: T) -> Unit) {
        onEach { action(it) }
            .launchIn(viewModelScope)
    }
}
