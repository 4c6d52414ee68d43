/*
 * Holds a payment reply's result code and its description text, both of which can be changed.
 */
package com.bribenex.sdk.utils;

public class TXPayResult  {

    public String result;
    public String result_desc;

    public TXPayResult() {
    }
}
