/*
 * Abstract callback driven by HttpApi: onStart before queueing, parseResult to turn response text
 * into T, then onComplete. The constructor captures T from the subclass's generic superclass so
 * parseResult can deserialize with XGsonUtil; a String T skips parsing.
 */
package com.sellelor.currencytrade.request.v2;

import com.zaltatra.commonlib.utils.XGsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<T> extends BaseHttpCallback<T> {

    private Type entityType;

    public HttpCallback(){
        // Needs a subclass naming T concretely; a raw subclass yields Object.class.
        entityType = getSuperClassGenricType(0);
    }

    /**
     * An out-of-range index returns Object.class rather than throwing.
     */
    public Type getSuperClassGenricType(int index) throws IndexOutOfBoundsException {
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        return params[index];
    }


    public Object parseResult(String result, Type entityType) throws Exception {
        Object returnValue;
        // The String check reads the field, while deserialization uses the entityType argument.
        if (!this.entityType.toString().equals(String.class.toString())) {

            returnValue = XGsonUtil.getObjectFromJson(result, entityType);
        }else {
            returnValue = result;
        }

        return returnValue;
    }

    public T parseResult(String result) throws Exception {
        T returnValue;
        // Only a type equal to String returns the raw text unchanged.
        if (!entityType.toString().equals(String.class.toString())){
            returnValue = XGsonUtil.getObjectFromJson(result,entityType);
        }else {
            returnValue = (T)result;
        }
        return returnValue;
    }


    /**
     * 请求网络开始前，UI线程
     */
    public void onStart() {}


    /**
     * 网络请求进度
     */
    public void onProgress(Object progressParams) {}

    /**
     * HttpApi calls this for success and failure alike; originJson is empty when there was no
     * response text.
     */
    public abstract void onComplete(String originJson,T t);

    public Type getEntityType() {
        return entityType;
    }

    public void setEntityType(Type entityType) {
        this.entityType = entityType;

    }

}
