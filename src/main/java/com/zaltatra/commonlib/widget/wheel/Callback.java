/*
 * Defines a single-method callback that hands a result of type T.
 */
package com.zaltatra.commonlib.widget.wheel;

/**
 * 结果回调
 */
public interface Callback<T> {
    void handle(T t);
}
