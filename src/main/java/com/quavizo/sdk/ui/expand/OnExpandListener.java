/*
 * Told the new state each time an expandable item toggles.
 */
package com.quavizo.sdk.ui.expand;

public interface OnExpandListener {
    void onExpandChanged(boolean isExpanded);
}
