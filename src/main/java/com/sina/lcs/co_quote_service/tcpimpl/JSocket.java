package com.sina.lcs.co_quote_service.tcpimpl;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JRocket service method: the message id it sends, the request message class (for the
 * log) and its subscription type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSocket {
    MsgIDProto.EnumMsgID msgID();

    Class reqClass();

    ServiceProto.SubType subType() default ServiceProto.SubType.SubNone;
}
