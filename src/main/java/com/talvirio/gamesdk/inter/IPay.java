/*
 * Payment plugin contract: the IPlugin support query plus pay with filled parameters.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.XHHDPayParams;

public interface IPay extends IPlugin {
    void pay(XHHDPayParams params);
}
