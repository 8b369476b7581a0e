/*
 * A CoordinatorLayout behavior that keeps the child view directly below a dependency view.
 * Whenever the dependency changes, the child is moved to the dependency's bottom edge and its
 * height is set to fill the rest of the parent.
 */
package com.sysaro.xianmai.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TaskhallContentBehavior extends CoordinatorLayout.Behavior<View> {

    public TaskhallContentBehavior() {
        super();
    }

    public TaskhallContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, View dependency) {
        // The top edge follows the dependency's bottom, including translation. Example: dependency
        // height 300 and translationY -100 put the child at y 200; in a parent 1000 tall its
        // height becomes 1000 - 300 + 100 = 800.
        child.setY(dependency.getMeasuredHeight() + dependency.getTranslationY());
        child.getLayoutParams().height = (int)(parent.getMeasuredHeight() - dependency.getMeasuredHeight() - dependency.getTranslationY());
        child.requestLayout();
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
