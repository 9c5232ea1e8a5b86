package com.talvirio.gamesdk.inter;

/**
 * IDCard实名制认证接口
 */
public interface IVerifiedInter {
    /**
     * IDCard实名制认证接口
     */
    void verified();
}
