/*
 * Passes a value downstream only if more than the window has elapsed since the last value it
 * passed; other values are dropped, not delayed.
 */
package site.brirolia.android.presentation.mvp.global.extensions

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(windowDuration: Long, timeUnit: TimeUnit): Flow<T> = flow {
    var lastEmissionTime = 0L // mutable state
    val windowDurationMs = timeUnit.toMillis(windowDuration)
    collect { value ->
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - lastEmissionTime
        // The comparison is strictly greater-than, so with a 500 ms window a value arriving 500 ms
        // after the last one is dropped and one at 501 ms passes; lastEmissionTime starts at 0 on
        // each new collection.
        if (delta > windowDurationMs) {
            lastEmissionTime = currentTime
            emit(value)
        }
    }
}
