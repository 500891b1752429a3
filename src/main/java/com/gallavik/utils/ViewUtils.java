package com.gallavik.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 判断view是否被遮挡
     */
    public static boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        boolean partVisible = view.getGlobalVisibleRect(currentViewRect);
        boolean heightVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
        boolean widthVisible = (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
        boolean totalViewVisible = partVisible && heightVisible && widthVisible;
        if (!totalViewVisible)
            return true; // view is partly hidden behind other view or outside surface

        View currentView = view;

        // start from the view's parent, because we already know, the view is visible except for overlaps
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();

            // if the parent of view is not visible, return true
            if (currentParent.getVisibility() != View.VISIBLE)
                return true;

            // 遍历子View
            int start = indexOfViewInParent(currentView, currentParent);
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);

                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);

                // and check if the two views overlap
                if (Rect.intersects(viewRect, otherViewRect))
                    return true;
            }

            currentView = currentParent;
        }
        return false;
    }

    /**
     * gets the index of the view in the parent,
     * returns the child count if the view is not child of the parent
     */
    public static int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view)
                break;
        }
        return index;
    }
}
