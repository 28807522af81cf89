// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshKernel (not
// served by any registry): moves the spinner (the offset of content, header and footer; positive
// shows the header, negative the footer).
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;

public interface RefreshKernel {
    /** Sets the spinner now; while dragging, the pull/release states follow it. */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the spinner to endSpinner; null when it is already there. */
    ValueAnimator animSpinner(int endSpinner);
}
