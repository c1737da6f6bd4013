// Stand-in for Apache Weex (org.apache.weex), which no registry serves: a component that holds another page.
package org.apache.weex.ui.component;

public interface NestedContainer {
}
