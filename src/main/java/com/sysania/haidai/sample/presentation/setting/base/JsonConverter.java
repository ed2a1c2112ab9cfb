/*
 * Converts between objects and JSON text. fromJson takes a Type so that generic targets can be
 * named.
 */
package com.sysania.haidai.sample.presentation.setting.base;

import java.lang.reflect.Type;

public interface JsonConverter {
    <T> T fromJson(String content, Type type);

    String toJson(Object object);
}
