/*
 * Creates a request packet for a command: withWCmd fills the header with a "{}" body, which is
 * then replaced by jsonParam when that parameter is non-empty.
 */
package com.sina.lcs.asocket.lcspacket;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.Command;

public class QuotePackageBuilder {
    public static AQuotePucket buildPacket(Command command, String jsonParam) {
        AQuotePucket.PacketBuilder builder = new AQuotePucket.PacketBuilder().withWCmd(command.getId());
        if (!TextUtils.isEmpty(jsonParam)) {
            builder.withContent(jsonParam);
        }
        return builder.build();
    }
}
