// Stand-in for the third-party swipe-menu list library used by this app (not the library itself):
// one button of a row's swipe menu, an icon of a given width.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * The library's getIcon returns a Drawable, not this id.
     */
    public int getIcon() {
        return icon;
    }
}
