/*
 * Two request methods, GET and POST, as enum constants.
 */
package com.sysania.haidai.sample.data.net;

public enum Method {
    GET, POST
}
