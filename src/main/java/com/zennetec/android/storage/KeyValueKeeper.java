package com.zennetec.android.storage;

/**
 * Java interface to storage and retrieve objects
 */
public interface KeyValueKeeper {

    /**
     * Method to save a Key / Value object
     *
     * @param hashKey the key of the object
     * @param object  the value to be saved
     * @param <T>     the object type
     */
    <T> void save(String hashKey, T object);

    /**
     * Method to load an object from storage
     * If the object is not in the storage this method will use the defaultValue
     * as value.
     *
     * @param hashKey      - the key of the object
     * @param defaultValue - the value we would like to use if the original value isn't present
     * @param tClass       - the object class type to avoid class cast exceptions
     * @param <T>          - the value type
     * @return the value of the stored object or the defaultValue
     */
    <T> T load(String hashKey, T defaultValue, Class<T> tClass);

    /**
     * Method to load an object from storage
     * If the object is not in the storage this method will use the default constructor
     * of the object class type to instance a new one.
     *
     * @return the value of the stored object or a new object with the same type
     */
    <T> T load(String hashKey, Class<T> tClass);

    /**
     * Remove from memory the object identified by hashKey
     *
     * @param hashKey - the storage key
     */
    void remove(String hashKey);
}
