// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    /** The layout fills the area the header or footer uncovers with this colour (0: none). */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
