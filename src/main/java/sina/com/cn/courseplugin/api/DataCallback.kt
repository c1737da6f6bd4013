package sina.com.cn.courseplugin.api

/**
 * The answer of a request: doWork with the data, or onError with what went wrong.
 */
interface DataCallback<T> {
    fun doWork(rootBean: T)

    fun onError(error: ApiException?)
}
