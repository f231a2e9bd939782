/*
 * Gives index-based access to map entries and replaces a map's contents in place. Positions follow
 * the map's own iteration order, so they are stable only for ordered maps such as LinkedHashMap or
 * TreeMap.
 */
package com.ixtalix.huaxi.common;

import java.util.Map;
import java.util.stream.Collectors;

public class MapUtils {
    public static <K, V> Map.Entry<K, V> getEntryByIndex(Map<K, V> map, int index) {
        // Returns null for a null map or an index outside 0..size-1; each call copies every entry
        // into a list, so the cost grows with map size.
        if (map == null || index < 0 || index >= map.size()) return null;
        return map.entrySet().stream().collect(Collectors.toList()).get(index);
    }

    public static <K, V> K getKeyByIndex(Map<K, V> map, int index) {
        Map.Entry<K, V> entry = getEntryByIndex(map, index);
        return entry != null ? entry.getKey() : null;
    }

    public static <K, V> V getValueByIndex(Map<K, V> map, int index) {
        Map.Entry<K, V> entry = getEntryByIndex(map, index);
        // A null result also comes back when the stored value is null, so it cannot tell absence
        // from a null value.
        return entry != null ? entry.getValue() : null;
    }
    public static <K, V> void replaceMapData(Map<K, V> originalMap, Map<K, V> newMap) {
        if (originalMap == null || newMap == null) return;
        // Passing the same map as both arguments leaves it empty, since clear runs before the
        // copy.
        originalMap.clear();
        originalMap.putAll(newMap);
    }
}
