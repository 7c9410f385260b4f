package com.zaltatra.commonlib.common;

/**
 * 通用回调：onSuccess 必须实现，其余为可选的空实现
 *
 * @param <T> 成功时返回的数据类型
 */
public abstract class Callback<T> {

    public abstract void onSuccess(T param);

    public void onFailure(Throwable e, String errorMsg) {
    }

    public void onFinish() {
    }

    public void onProgress(int progress) {
    }
}
