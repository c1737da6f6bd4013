/*
 * Builds a quote request from the command's id and attaches param as content only when it is
 * neither null nor empty.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

public class QuotePackageBuilder {

    public static AQuotePucket buildPacket(Command command, String param) {
        AQuotePucket.PacketBuilder builder = new AQuotePucket.PacketBuilder()
                .withWCmd(command.getId());
        if (!TextUtils.isEmpty(param)) builder.withContent(param);
        return builder.build();
    }
}
