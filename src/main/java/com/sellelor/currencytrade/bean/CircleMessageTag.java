package com.sellelor.currencytrade.bean;

/**
 * MomentsDateGroup.timeline 的元素; 调用方未读取任何字段
 */
public class CircleMessageTag {
}
