/*
 * Contract for an object cache keyed by strings: store, fetch, test, remove one entry or clear
 * all.
 */
package com.module.app.cache;

/**
 * Cache interface
 */
public interface ICache {
    void put(String key, Object value);

    Object get(String key);

    boolean contains(String key);

    void remove(String key);

    void clear();
}
