/*
 * Attaches to a BottomNavigationView inside a CoordinatorLayout and reacts to vertical nested
 * scrolling. onStartNestedScroll accepts only vertical scrolls, and onNestedPreScroll forwards
 * each scroll delta to handleScroll. handleScroll calls showBar or hideBar depending on the
 * delta's sign. layoutDependsOn ties the bar's layout to a ContentFrameLayout sibling.
 */
package com.dornevia.digitalservices.helpers;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

  public BottomNavigationBehavior() {
    super();
  }

  /**
   * This two-argument constructor lets CoordinatorLayout create the behavior when it is named in a
   * layout_behavior XML attribute.
   */
  public BottomNavigationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
    return isDependentOnContentFrame(parent, child, dependency);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target,
      int dx, int dy, int[] consumed) {
    handleScroll(coordinatorLayout, child, target, dx, dy, consumed);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,
      View directTargetChild, View target, int nestedScrollAxes) {
    return acceptsNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
  }

  private void hideBar( BottomNavigationView child){
    throw null;
  }

  private void showBar( BottomNavigationView child){
    throw null;
  }

  public boolean isDependentOnContentFrame(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
    // Only ContentFrameLayout siblings count as dependencies; any other view, including null,
    // gives false.
    return (dependency instanceof ContentFrameLayout);
  }

  public void handleScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
    // Negative dy means scrolling up, so the bar is shown; positive dy hides it. A dy of 0 does
    // neither.
    if(dy < 0) {
      showBar(child);
    } else if(dy > 0) {
      hideBar(child);
    }
  }

  public boolean acceptsNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
    // Equality, not a bit test, so only a pure vertical scroll is accepted. Vertical (2) combined
    // with horizontal (1) gives 3, which is rejected.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

}
