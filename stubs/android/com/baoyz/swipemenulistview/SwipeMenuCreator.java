// Stand-in for the third-party swipe-menu list library used by this app (not the library itself).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
