package com.solsabex.framework.app.widget;

import java.io.Serializable;

/**
 * 列表数据项的基类
 */
public class ListItem implements Serializable {
}
