package kotlin.coroutines.intrinsics

// Gives the marker value that a suspending call returns when it suspends.
internal open class c_2 : b_2() {
    companion object {
        /**
         * Suspending calls return this exact object to signal that they suspended.
         */
        @JvmStatic
        fun a(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
    }
}
