/* Stand-in for the vivo account and payment SDK: the callback the shell implements. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> missOrders);
}
