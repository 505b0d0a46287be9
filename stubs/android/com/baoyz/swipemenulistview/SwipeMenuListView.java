// Stand-in for the third-party swipe-menu list library used by this app (not the library itself).
// A ListView whose rows each get a menu of icon buttons beside the app's row view. The menu is
// hidden until the row is swiped in the set direction; a swipe the other way, or a tap on one of
// its items, hides it again. Views are built in code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private int direction = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private MenuAdapter menuAdapter;
    private int openPosition = INVALID_POSITION;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    private boolean inDispatch;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        if (menuAdapter != null) {
            menuAdapter.release();
        }
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        boolean old = inDispatch;
        inDispatch = true;
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            inDispatch = old;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!inDispatch && handleSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Returns true when the event belongs to a horizontal swipe and the list must not see it. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                // A down touch leaves an open menu open here; the library closes it when another
                // row is touched and swallows that touch.
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (touchPosition == INVALID_POSITION) {
                    return false;
                }
                if (!swiping) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
                        return false;
                    }
                    startSwipe(ev, dx);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    endSwipe();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    endSwipe();
                    return true;
                }
                touchPosition = INVALID_POSITION;
                return false;
            default:
                return swiping;
        }
    }

    private void startSwipe(MotionEvent ev, float dx) {
        swiping = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // The list and its rows saw the down event: cancel it so no click or press follows.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        boolean old = inDispatch;
        inDispatch = true;
        try {
            super.dispatchTouchEvent(cancel);
        } finally {
            inDispatch = old;
            cancel.recycle();
        }
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchPosition);
        }
        // The menu opens or closes at once on the first horizontal move past the touch slop; the
        // library drags the row with the finger and decides on release, by distance or fling,
        // whether to animate it open or shut.
        boolean towardOpen = direction == DIRECTION_RIGHT ? dx > 0 : dx < 0;
        if (towardOpen) {
            openMenu(touchPosition);
        } else {
            closeMenu();
        }
    }

    private void endSwipe() {
        int position = touchPosition;
        swiping = false;
        touchPosition = INVALID_POSITION;
        if (swipeListener != null) {
            swipeListener.onSwipeEnd(position);
        }
    }

    private void openMenu(int position) {
        if (openPosition == position) {
            return;
        }
        closeMenu();
        openPosition = position;
        Row row = rowAt(position);
        if (row != null) {
            row.setOpen(true);
        }
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(position);
        }
    }

    private void closeMenu() {
        int position = openPosition;
        if (position == INVALID_POSITION) {
            return;
        }
        openPosition = INVALID_POSITION;
        Row row = rowAt(position);
        if (row != null) {
            row.setOpen(false);
        }
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuClose(position);
        }
    }

    private Row rowAt(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof Row ? (Row) child : null;
    }

    private void onMenuItemTapped(Row row, int index) {
        int position = row.position;
        SwipeMenu menu = row.menu;
        closeMenu();
        // Closes the menu before the callback and ignores its return value; in the library,
        // returning true from onMenuItemClick keeps the menu open and false closes it.
        if (menuItemClickListener != null && position != INVALID_POSITION) {
            menuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    /** One list row: the app's row view and, beside it, that row's menu (hidden while closed). */
    private class Row extends LinearLayout {
        View content;
        final LinearLayout menuLayout;
        SwipeMenu menu;
        SwipeMenuCreator builtWith;
        int position = INVALID_POSITION;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(HORIZONTAL);
            menuLayout.setVisibility(GONE);
        }

        void bind(int position, View newContent) {
            if (newContent != content || menuLayout.getParent() == null || orderChanged()) {
                if (newContent.getParent() instanceof ViewGroup && newContent.getParent() != this) {
                    ((ViewGroup) newContent.getParent()).removeView(newContent);
                }
                ViewGroup.LayoutParams old = newContent.getLayoutParams();
                int height = old != null ? old.height : LayoutParams.WRAP_CONTENT;
                newContent.setLayoutParams(new LayoutParams(0, height, 1f));
                content = newContent;
                removeAllViews();
                LayoutParams menuParams =
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                if (direction == DIRECTION_RIGHT) {
                    addView(menuLayout, menuParams);
                    addView(content);
                } else {
                    addView(content);
                    addView(menuLayout, menuParams);
                }
            }
            if (position != this.position || menu == null || builtWith != menuCreator) {
                this.position = position;
                buildMenu();
            }
        }

        private boolean orderChanged() {
            return indexOfChild(menuLayout) != (direction == DIRECTION_RIGHT ? 0 : 1);
        }

        private void buildMenu() {
            menuLayout.removeAllViews();
            menu = new SwipeMenu(getContext());
            builtWith = menuCreator;
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                // Each item is an icon only; the library also draws an item's background and
                // title, which this SwipeMenuItem cannot hold.
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getIcon() != 0) {
                    view.setImageResource(item.getIcon());
                }
                // An item with no width wraps its icon here; the library lays each item out at
                // exactly its set width.
                int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
                final int index = i;
                view.setOnClickListener(v -> onMenuItemTapped(this, index));
                menuLayout.addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            if (open && builtWith != menuCreator) {
                buildMenu();
            }
            // Shown or hidden by visibility, so the weighted content narrows to make room instead
            // of sliding aside as the library's row does.
            menuLayout.setVisibility(open ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter: same rows, items and ids, each row view placed in a Row. */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                closeMenu();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                closeMenu();
                notifyDataSetInvalidated();
            }
        };

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = inner.getView(position, row.content, parent);
            row.bind(position, content);
            row.setOpen(position == openPosition);
            return row;
        }
    }
}
