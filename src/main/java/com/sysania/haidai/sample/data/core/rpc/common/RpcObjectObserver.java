/*
 * Listener interface whose single method receives a string output on change.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

public interface RpcObjectObserver
{
	void onChanged( String output );
}
