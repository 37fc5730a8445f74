/*
 * Holds one shared integer constant, FUN_XIQUMP3 with value 2.
 */
package com.alribex.mamaxiqu.bean;

/**
 * 常量类
 */

public class Constant {
    public static final int FUN_XIQUMP3 = 2;//戏曲连接
}
