// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: a packet to send, as bytes.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
