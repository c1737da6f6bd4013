package kotlinx.coroutines

// Runnable that does nothing.
internal object s : Runnable {
    /**
     * Running it has no effect, so it can be run any number of times.
     */
    override fun run() {}
}
