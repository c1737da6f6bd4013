package cn.com.solrinix.kaihu.h5request;

/**
 * Marks the data that a capture fragment of the flow is built from ({@link KhDataBean}).
 */
public interface FragmentView {
}
