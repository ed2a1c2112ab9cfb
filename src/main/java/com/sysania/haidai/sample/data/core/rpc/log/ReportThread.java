/*
 * Package-private Thread subclass with no members, so an instance runs exactly like a plain
 * Thread.
 */
package com.sysania.haidai.sample.data.core.rpc.log;

class ReportThread extends Thread {

}
