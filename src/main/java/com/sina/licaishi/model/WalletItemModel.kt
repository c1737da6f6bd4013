/*
 * Declares WalletItemModel as an empty class with no body.
 */
package com.sina.licaishi.model

class WalletItemModel
