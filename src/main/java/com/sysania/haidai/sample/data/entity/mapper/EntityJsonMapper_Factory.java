/*
 * Dagger factory written as a single-instance enum, where create returns that one instance and
 * each get call builds a new EntityJsonMapper.
 */
package com.sysania.haidai.sample.data.entity.mapper;

import dagger.internal.Factory;

public enum EntityJsonMapper_Factory implements Factory<EntityJsonMapper> {
    INSTANCE;

    @Override
    public EntityJsonMapper get() {
        return new EntityJsonMapper();
    }

    public static Factory<EntityJsonMapper> create() {
        return INSTANCE;
    }
}
