package com.sina.lcs.lcs_quote_service.socket.constants;

/**
 * 常量定义类
 */

public class Constants {
}
