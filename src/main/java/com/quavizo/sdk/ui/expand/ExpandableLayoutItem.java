/*
 * Vertical LinearLayout that starts collapsed and, on each click anywhere on the layout, toggles
 * its second child between VISIBLE and GONE, then reports the new state to an optional listener.
 * It expects at least two inflated children, because getChildAt(1) gives null otherwise.
 */
package com.quavizo.sdk.ui.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayoutItem extends LinearLayout {
    private boolean expanded = false;
    private OnExpandListener onExpandListener;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children are inflated, so child 1 exists here; hiding it matches expanded
        // = false.
        getChildAt(1).setVisibility(GONE);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        getChildAt(1).setVisibility(expanded ? VISIBLE : GONE);
        // The listener may be unset, and it runs after the visibility has already changed.
        if (onExpandListener != null) {
            onExpandListener.onExpandChanged(expanded);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }
}
