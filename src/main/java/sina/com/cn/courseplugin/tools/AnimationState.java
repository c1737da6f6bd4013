/*
 * Two-value state for an animated element: shown or hidden.
 */
package sina.com.cn.courseplugin.tools;

public enum AnimationState {
    STATE_SHOW, // 显示
    STATE_HIDDEN// 隐藏
}
