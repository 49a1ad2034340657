/*
 * Builds one chained comparator from an ordered list of sort criteria, each pairing a key
 * extractor with a direction.
 */
package com.cylatia.localserver.kds.utils;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/***
 * description 比较器工具类
 *
 */
public class KdsCompareUtil {
    public static <T> Comparator<T> buildComparator(
            List<SortCriteria<T, ?>> criteria) {
        // With no criteria every pair compares equal, so a stable sort such as List.sort keeps the
        // input order.
        if (criteria.isEmpty()) {
            return (a, b) -> 0;
        }

        Comparator<T> comparator = createComparator(criteria.get(0));

        // Later criteria only break ties left by earlier ones. For example, [status ascending,
        // time descending] orders by status, then newest time first within each status.
        for (int i = 1; i < criteria.size(); i++) {
            comparator = comparator.thenComparing(createComparator(criteria.get(i)));
        }
        return comparator;
    }

    private static <T, U extends Comparable<? super U>> Comparator<T> createComparator(SortCriteria<T, U> criteria) {
        // Comparator.comparing calls compareTo on the extracted keys, so a null key throws
        // NullPointerException while sorting.
        Comparator<T> comparator = Comparator.comparing(criteria.getKeyExtractor());
        // Reversing here flips only this criterion, not the ones chained before it.
        return criteria.isDescending() ? comparator.reversed() : comparator;
    }

    /**
     * Each criterion has its own key type U, so one list may mix key types.
     */
    public static class SortCriteria<T, U extends Comparable<? super U>> {
        private final Function<T, U> keyExtractor;
        private final boolean descending;

        private SortCriteria(Function<T, U> keyExtractor, boolean descending) {
            this.keyExtractor = keyExtractor;
            this.descending = descending;
        }

        public Function<T, U> getKeyExtractor() {
            return keyExtractor;
        }

        public boolean isDescending() {
            return descending;
        }

        /**
         * The constructor is private, so this factory is the only way to create a criterion.
         */
        public static <T, U extends Comparable<? super U>> SortCriteria<T, U> of(Function<T, U> keyExtractor,
                                                                                boolean descending) {
            return new SortCriteria<>(keyExtractor, descending);
        }
    }

}
