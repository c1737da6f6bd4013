/*
 * Lazily creates a value with initialize() on the first get and caches it.
 */
package com.sina.lcs.utils;

public abstract class ObjectUtil<T>{
    private T object;

    public T get(){
        if (object == null){
            object = initialize();
        }

        return object;
    }

    public abstract T initialize();
}
