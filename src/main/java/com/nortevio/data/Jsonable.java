package com.nortevio.data;

/**
 * 增加自定义的序列化接口
 * <p/>
 * 统一对象转json的结构
 */
public interface Jsonable {
    /**
     * Each implementer chooses its own JSON layout and returns the finished string.
     */
    String toJson();
}
