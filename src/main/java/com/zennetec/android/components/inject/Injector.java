package com.zennetec.android.components.inject;

/**
 * Java Interface to inject components from a common context
 */
public interface Injector {

    /**
     * Generic injection method to request a specific component
     *
     * @param tClass The component we need to construct
     * @param <T>    The Generic T which refers to the type we've asked for
     * @return An instance of class tClass or just the instance of tClass if exists
     */
    public <T> T inject(Class<T> tClass);
}
