/*
 * Sets the bottom padding of a view that scrolls below an AppBarLayout so that it follows the app
 * bar's scroll position. Each time the app bar moves, onDependentViewChanged lets the base
 * behavior place the child first and then resizes the child's padding.
 */
package dorrelio.medical.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Only the first dependency is kept. The cast relies on the base behavior depending only
        // on an AppBarLayout.
        if (appBarLayout == null) {
            this.appBarLayout = (AppBarLayout) dependency;
        }
        boolean superChanged = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean bottomPaddingChanged = bottomPadding != child.getPaddingBottom();
        if (bottomPaddingChanged) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    bottomPadding
            );
            child.requestLayout();
        }
        // This returns true if either the base behavior or the padding step changed the child.
        return bottomPaddingChanged || superChanged;
    }

    /**
     * With a range of 200 and top at -50 the padding is 150. Fully collapsed, top is -200 and the
     * padding is 0.
     */
    private int calculateBottomPadding(AppBarLayout appBar) {
        return appBar.getTotalScrollRange() + appBar.getTop();
    }

}
