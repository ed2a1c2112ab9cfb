/*
 * Callback that RpcUtils.syncTime invokes with the server time after it stores the new clock
 * offset.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

public interface RpcUtilsListener {

    void onTimeSynced(long serverTime);

}
