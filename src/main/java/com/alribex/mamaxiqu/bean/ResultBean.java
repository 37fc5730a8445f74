package com.alribex.mamaxiqu.bean;

/**
 * 返回结果基类: the base of the old answer wrappers, each of which declares its own "data" field
 * for the items it reads.
 */
public class ResultBean {
}
