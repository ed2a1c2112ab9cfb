/*
 * The HTTP verbs a request can use: GET or POST.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

public enum  Method {
    GET, POST;
}
