/*
 * Holds the fields of a balance reply, each of which TXTask fills from the JSON.
 */
package com.bribenex.sdk.utils;

public class TXBalance {

    public Integer ret;
    public Integer balance;
    public Integer gen_balance;
    public Integer first_save;
    public Integer save_amt;
    public Integer gen_expire;
}
