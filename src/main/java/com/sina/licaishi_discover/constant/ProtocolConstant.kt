/*
 * Addresses of the PDF documents for the user agreement, payment agreement, privacy policy,
 * permission statement, information collection and duty statement, kept as compile-time strings.
 */
package com.sina.licaishi_discover.constant

object ProtocolConstant {
    const val USER_INFO_COLLECTION = "https://docs.example/js/personInfoCollectList0519.pdf"
    const val PARTIES_INFO_COLLECTION = "https://docs.example/js/thirdCollectUserInfo0519.pdf"
    const val PERMISSION_STATEMENT = "https://docs.example/js/permissionOpen0519.pdf"
    const val PRIVACY_PROTOCOL = "https://docs.example/js/privacyProtocol0519.pdf"
    const val DUTY_STATEMENT = "https://docs.example/js/statement0519.pdf"
    const val USER_PROTOCOL = "https://docs.example/js/userProtocol0519.pdf"
    /**
     * Unlike the other values, this one continues past the PDF file name with a percent-encoded
     * title parameter.
     */
    const val USER_PROTOCOL_PAYMENT = "https://docs.example/upload/20200831/2020083102454978fd58ad3d7838f5e8ef8ff4e8b8a42e6a78.pdf&title=%E3%80%8A%E7%94%A8%E6%88%B7%E5%85%85%E5%80%BC%E5%8D%8F%E8%AE%AE%E3%80%8B"
}
