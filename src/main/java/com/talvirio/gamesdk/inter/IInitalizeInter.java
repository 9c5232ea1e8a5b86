/*
 * Single success callback that receives the initialization bean.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.InitalizeBean;

public interface IInitalizeInter {
    void onSuccess(InitalizeBean initalizeBean);
}
