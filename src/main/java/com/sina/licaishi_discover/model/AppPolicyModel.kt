/*
 * Holds the app policy version as a mutable Int that starts at zero.
 */
package com.sina.licaishi_discover.model

class AppPolicyModel {
    var policy_version = 0 //App协议书版本(数字)
}
