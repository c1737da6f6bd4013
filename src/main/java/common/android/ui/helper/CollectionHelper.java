/*
 * Forwards the collection emptiness check to the common library's CollectionUtils.
 */
package common.android.ui.helper;

import java.util.Collection;

import lib.common.util.helper.CollectionUtils;

public class CollectionHelper {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
