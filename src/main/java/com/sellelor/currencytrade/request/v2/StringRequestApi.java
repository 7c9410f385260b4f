/*
 * Empty class declaring no fields or methods.
 */
package com.sellelor.currencytrade.request.v2;

public class StringRequestApi {

}
