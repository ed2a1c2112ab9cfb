/*
 * Empty public interface in the log package; it declares no methods.
 */
package com.sysania.haidai.sample.data.core.rpc.log;

public interface LogReportCallback {
	
}
