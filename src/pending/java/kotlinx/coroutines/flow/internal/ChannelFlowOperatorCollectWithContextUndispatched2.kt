package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.b_2

// Suspending block that hands the collector straight to the operator's own collect step.
internal fun <S, T> c_2<S, T>.collectWithContextUndispatchedBlock(): suspend (b_2<T>) -> Unit =
    { collector -> a(collector) }
