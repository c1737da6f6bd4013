// Stand-in for Apache Weex (org.apache.weex), which no registry serves: a native component of a page; no page is built
// here, so none is made.
package org.apache.weex.ui.component;

public abstract class WXComponent {
    private final String ref;

    protected WXComponent(String ref) {
        this.ref = ref;
    }

    /** The component's id within its page. */
    public String getRef() {
        return ref;
    }

    /** Data its host hands the component; a component that needs none ignores it. */
    public void updateExtra(Object extra) {
    }
}
