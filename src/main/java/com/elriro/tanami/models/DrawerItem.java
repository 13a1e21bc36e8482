/*
 * One drawer row, either an icon-and-title item or a header image, told apart by type.
 */
package com.elriro.tanami.models;

public class DrawerItem {
    public int itemImage;
    public String itemTitle;
    public int type;
    public int headerImage;

    public DrawerItem(int itemImage, String itemTitle, int type) {
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.type = type;
    }

    /**
     * Header form: itemImage stays 0 and itemTitle stays null.
     */
    public DrawerItem(int headerImage, int type) {
        this.headerImage = headerImage;
        this.type = type;
    }

}
