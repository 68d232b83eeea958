package com.zennetec.android.components.storage;

/**
 * Java interface to storage and retrieve objects
 */
public interface KeyValueKeeper {

    /**
     * Method to save a Key/Value object
     *
     * @param hashKey the key of the object
     * @param object  the value of the object we want to save
     * @param <T>     the object type
     */
    public <T> void save(String hashKey, T object);

    /**
     * Method to load an storage object
     *
     * @param hashKey      the key of the object
     * @param defaultValue the object we want to use in case the object doesn't exist
     * @param tClass       the class of the object
     * @param <T>          the object type
     * @return the object instance or a new instance of the object
     */
    public <T> T load(String hashKey, T defaultValue, Class<T> tClass);

    /**
     * Method to remove an storage object
     *
     * @param hashKey the hashKey for the object to be removed
     */
    public void remove(String hashKey);
}
