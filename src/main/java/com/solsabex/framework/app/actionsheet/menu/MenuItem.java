package com.solsabex.framework.app.actionsheet.menu;

/**
 * 标题栏右侧的菜单项
 */
public class MenuItem {

    /**
     * The title-only constructor leaves icon at 0, which is not a valid resource id.
     */
    public int id;
    public int icon;
    public String title;

    public MenuItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public MenuItem(int id, String title) {
        this(id, 0, title);
    }
}
