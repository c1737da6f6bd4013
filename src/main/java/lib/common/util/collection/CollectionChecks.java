/*
 * Passes a collection to CollectionUtils.isEmpty, so null and empty both count as empty.
 */
package lib.common.util.collection;

import java.util.Collection;

import lib.common.util.helper.CollectionUtils;

public class CollectionChecks {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
