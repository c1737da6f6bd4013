package sina.com.cn.courseplugin.api

/**
 * A failed request: the server's or the transport's code and message; isNoNet when the device
 * had no network at the time.
 */
class ApiException(val code: Int, override val message: String?, val isNoNet: Boolean) : Exception(message)
