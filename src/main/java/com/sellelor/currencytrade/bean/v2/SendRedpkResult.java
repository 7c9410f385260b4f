package com.sellelor.currencytrade.bean.v2;

import java.io.Serializable;

/**
 * 发红包结果 (redPacket); 作为 "data" 返回给发起页
 */
public class SendRedpkResult implements Serializable {
    /**
     * ChatActivity copies id and code into the red packet message as redPkId and redPkCode.
     */
    private int id;
    private String code;
    private String desc;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /** The note typed on the send page (empty when none was typed). */
    public String getDesc() {
        return desc;
    }
}
