package com.sysania.haidai.sample.presentation.internal.di;

/**
 * 包含了可以获取{@link Class<C>}对象的组件
 *
 * @param <C> a component class.
 */
public interface HasComponent<C> {
    /**
     * Returns the component of type C that this holder exposes to others.
     */
    C getComponent();
}
