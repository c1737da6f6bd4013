package com.pelrezo.nsgregistcenter;

/**
 * A value from a {@link DataDriver}, tagged with its kind ({@link UnReaderType}).
 */
public class Msg<T> {
    public int type;
    public T data;
}
