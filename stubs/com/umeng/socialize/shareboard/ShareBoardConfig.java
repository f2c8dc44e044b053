// Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.shareboard;

/** Looks of the share board. The stand-in board (a list dialog) uses the title and cancel text. */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_TOP = 1;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    String titleText;
    String cancelButtonText;
    int menuItemBackgroundShape = BG_SHAPE_CIRCULAR;
    int shareboardBackgroundColor;
    int cancelButtonTextColor;

    public ShareBoardConfig setTitleText(String title) {
        titleText = title;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setCancelButtonTextColor(int color) {
        cancelButtonTextColor = color;
        return this;
    }

    /** For ShareAction, which is in another package. */
    public String getTitleText() {
        return titleText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
