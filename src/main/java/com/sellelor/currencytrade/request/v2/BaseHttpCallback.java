/*
 * Empty generic base type that HttpCallback extends; it declares no members.
 */
package com.sellelor.currencytrade.request.v2;

public abstract class BaseHttpCallback<T>  {

}
