/*
 * Contract for types that build an instance from a JSON string and write themselves back to one.
 */
package com.sysania.haidai.sample.data.core.support;

public interface GsonConvertInterface<T> {

    // 通过JSON实现深copy
    public T createFrom(String from);

    public String toJsonString();
}
