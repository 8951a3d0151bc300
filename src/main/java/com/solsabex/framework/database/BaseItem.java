package com.solsabex.framework.database;

/**
 * 数据库记录的基类。
 */
public class BaseItem {
}
