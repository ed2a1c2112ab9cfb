/*
 * Callback that maps an RpcCallBase call to a context id string.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;

public interface RpcContextCallback
{
	String getRpcContextId( RpcCallBase call );
}
