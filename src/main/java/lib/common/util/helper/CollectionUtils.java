package lib.common.util.helper;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list and array access for the chart and quote code. Reads outside a list give null
 * (or 0 for the number getters) instead of throwing.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * True for a null list too, so a caller can test "fewer than n items" in one call.
     */
    public static boolean isSizeLessThan(Collection<?> collection, int size) {
        return size(collection) < size;
    }

    /**
     * The item at index, or null when the list is null or the index is outside it.
     */
    public static <T> T get(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getSafely(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getFirst(List<T> list) {
        return get(list, 0);
    }

    public static <T> T getLast(List<T> list) {
        return get(list, size(list) - 1);
    }

    /**
     * Replaces the item at index; an index outside the list changes nothing.
     */
    public static <T> void set(List<T> list, int index, T value) {
        if (list != null && index >= 0 && index < list.size()) {
            list.set(index, value);
        }
    }

    /**
     * The number at index, or 0 when it is absent or null.
     */
    public static double getDouble(List<? extends Number> list, int index) {
        Number value = get(list, index);
        return value == null ? 0d : value.doubleValue();
    }

    public static long getLong(List<? extends Number> list, int index) {
        Number value = get(list, index);
        return value == null ? 0L : value.longValue();
    }

    /**
     * Price of an order-book level: the number at index, 0 when the level is missing.
     */
    public static double getPriceAt(List<? extends Number> prices, int index) {
        return getDouble(prices, index);
    }

    /**
     * Volume of an order-book level: the number at index, 0 when the level is missing.
     */
    public static long getVolumeAt(List<? extends Number> volumes, int index) {
        return getLong(volumes, index);
    }
}
