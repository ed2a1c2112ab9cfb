/*
 * Empty public class in the log package; it declares no fields, constructors or methods.
 */
package com.sysania.haidai.sample.data.core.rpc.log;

public class LogReporter {

}
