/*
 * Four static methods with empty bodies, so every call does nothing.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

public class LogReporter
{
    public static void setLogDir( String logDir ){}
    public static void reportLater(){}
    public static void report( int reportBufferSize ){}
    public static void report(){}
}
