package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A page of content as the server wraps it: the content itself is in data.
 */
public class ContentData<T> implements Serializable {
    public T data;
}
