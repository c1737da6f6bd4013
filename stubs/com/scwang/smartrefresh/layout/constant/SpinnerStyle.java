// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: how a header or footer moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Slides in with the content. */
    Translate,
    /** Stays at its edge and is uncovered as the content moves; the view draws its stretch from onMoving. */
    Scale,
    /** Stays at its edge behind the content, which moves away to uncover it. */
    FixedBehind,
    /** Stays at its edge in front of the content. */
    FixedFront,
    /** Fills the layout, shown in the part that the content uncovers. */
    MatchLayout
}
