package app.compare;

import java.util.function.Predicate;

/**
 * 通过Java中的内置 Predicate 和 Comparable 接口，快速构建比较谓词，包括<br>
 * 小于、大于、至多、至少以及包含和不包含边界的范围判断
 */
public class ComparablePredicates {

    /**
     * 将指定的 <code>Comparable</code> 包装在一个 <code>Bound</code> 中
     * 
     * @param <A> 比较类型
     * @param a 要包装的值
     * @return 包装指定值的 <code>Bound</code>
     */
    public static <A extends Comparable<A>> Bound<A> wrap(A a) {
        // No null check; a null value fails with NullPointerException on the first comparison.
        return new Bound<>(a);
    }

    /**
     * 查阅参数<code>a</code>是否至多等于<code>b</code>
     * 
     * @param a 要比较的值
     * @param b 要比较的值
     * @return 如果 <code>a</code>至多等于<code>b</code>，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isAtMost(Comparable a, Comparable b) {
        // Arguments are swapped: b is wrapped, so this reads b >= a, i.e. a <= b. With raw types,
        // mismatched argument types can throw ClassCastException from compareTo.
        return wrap(b).isAtLeast(a);
    }

    /**
     * 查找参数<code>c</code>是否严格位于
     *<code>a</code>和<code>b</code>之间（任一顺序，不包括范围的界限）
     * 
     * @param a 范围的一端
     * @param b 范围的另一端
     * @param c 要比较的值
     * @return 如果<code>c</code>位于范围内，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isBetween(Comparable a, Comparable b, Comparable c) {
        // Exclusive in either order: isBetween(5, 1, 3) is true, isBetween(1, 5, 5) is false, and
        // equal ends never match.
        return wrap(c).isInRangeEitherOrder(a, b);
    }

    /**
     * 查阅参数<code>a</code>是否至少等于<code>b</code>
     * 
     * @param a 要比较的值
     * @param b 要比较的值
     * @return 如果 <code>a</code>至少等于<code>b</code>，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isAtLeast(Comparable a, Comparable b) {
        // Reads b <= a, i.e. a >= b.
        return wrap(b).isAtMost(a);
    }

    /**
     * 查阅参数<code>a</code>是否大于<code>b</code>
     * 
     * @param a 要比较的值
     * @param b 要比较的值
     * @return 如果 <code>a</code>大于<code>b</code>，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isGreaterThan(Comparable a, Comparable b) {
        // Reads b < a, i.e. a > b.
        return wrap(b).isLessThan(a);
    }

    /**
     * 查阅参数<code>a</code>是否小于<code>b</code>
     * 
     * @param a 要比较的值
     * @param b 要比较的值
     * @return 如果 <code>a</code>小于<code>b</code>，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isLessThan(Comparable a, Comparable b) {
        // Reads b > a, i.e. a < b.
        return wrap(b).isGreaterThan(a);
    }

    /**
     * 查找参数<code>c</code>是否位于
     *<code>a</code>和<code>b</code>之间（任一顺序，包括范围的界限）
     * 
     * @param a 范围的一端
     * @param b 范围的另一端
     * @param c 要比较的值
     * @return 如果<code>c</code>位于范围内，则为<code>true</code>，否则为<code>false</code>。
     * @see Comparable#compareTo(Object)
     */
    public static boolean isWithin(Comparable a, Comparable b, Comparable c) {
        // Inclusive in either order: isWithin(5, 1, 5) and isWithin(2, 2, 2) are both true.
        return wrap(c).isWithinEitherOrder(a, b);
    }

    /**
     * 创建一个测试值是否大于指定值的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param bound 进行比较的值。
     * @return 对指定的值进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> greaterThan(A bound) {
        // Tests a > bound; greaterThan(3) accepts 4 and rejects 3.
        return a -> isLessThan(bound, a);
    }

    /**
     * 创建一个测试值是否至多等于指定值的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param bound 进行比较的值。
     * @return 对指定的值进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> atMost(A bound) {
        // Tests a <= bound; atMost(3) accepts 3 and rejects 4.
        return a -> isAtLeast(bound, a);
    }

    /**
     * 创建一个测试值是否位于 lhs 和 rhs 之间（任一顺序，包括边界）的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param lhs 范围的一端。
     * @param rhs 范围的另一端。
     * @return 对指定范围进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> within(A lhs, A rhs) {
        return a -> isWithin(lhs, rhs, a);
    }

    /**
     * 创建一个测试值是否小于指定值的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param bound 进行比较的值。
     * @return 对指定的值进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> lessThan(A bound) {
        // Tests a < bound; lessThan(3) accepts 2 and rejects 3.
        return a -> isGreaterThan(bound, a);
    }

    /**
     * 创建一个测试值是否严格位于 lhs 和 rhs 之间（任一顺序，不包括边界）的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param lhs 范围的一端。
     * @param rhs 范围的另一端。
     * @return 对指定范围进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> between(A lhs, A rhs) {
        return a -> isBetween(lhs, rhs, a);
    }

    /**
     * 创建一个测试值是否至少等于指定值的 {@link Predicate}。
     * 
     * @param <A> 将测试的实例类型
     * @param bound 进行比较的值。
     * @return 对指定的值进行测试的 {@link Predicate}。
     */
    public static <A extends Comparable<A>> Predicate<A> atLeast(A bound) {
        // Tests a >= bound; atLeast(3) accepts 3 and rejects 2.
        return a -> isAtMost(bound, a);
    }

    /**
     * 包装<code>Comparable</code>类型的包装器，为比较测试提供辅助功能
     * 
     * @param <A> 比较类型
     */
    public static class Bound<A extends Comparable<A>> {
        public final A value;

        /**
         * Private, so instances are made only inside ComparablePredicates, here through wrap.
         */
        private Bound(A value) {
            this.value = value;
        }

        /**
         * 查阅被包装的值是否大于<code>a</code>
         * 
         * @param a 要比较的值
         * @see Comparable#compareTo(Object)
         */
        public boolean isGreaterThan(A a) {
            return value.compareTo(a) > 0;
        }

        /**
         * 查阅被包装的值是否至少等于<code>a</code>
         * 
         * @param a 要比较的值
         * @see Comparable#compareTo(Object)
         */
        public boolean isAtLeast(A a) {
            return value.compareTo(a) >= 0;
        }

        /**
         * 查找被包装的值是否位于
         *<code>lhs</code>和<code>rhs</code>之间（包括范围的界限）
         * 
         * @param lhs 范围下界
         * @param rhs 范围上界
         * @see Comparable#compareTo(Object)
         */
        public final boolean isInRange(A lhs, A rhs) {
            // Assumes lhs <= rhs; with the ends reversed it is always false, e.g. 3 against (5,
            // 1).
            return isAtLeast(lhs) && isAtMost(rhs);
        }

        /**
         * 查阅被包装的值是否至多等于<code>a</code>
         * 
         * @param a 要比较的值。
         * @see Comparable#compareTo(Object)
         */
        public boolean isAtMost(A a) {
            return value.compareTo(a) <= 0;
        }

        /**
         * 查找被包装的值是否严格位于任一顺序的
         *<code>lhs</code>和<code>rhs</code>之间（不包括范围的界限）
         * 
         * @param lhs 范围的一端。
         * @param rhs 范围的另一端。
         * @see Comparable#compareTo(Object)
         */
        public boolean isInRangeEitherOrder(A lhs, A rhs) {
            return isInRangeExclusive(lhs, rhs) || isInRangeExclusive(rhs, lhs);
        }

        /**
         * 查找被包装的值是否小于<code>a</code>
         * 
         * @param a 要比较的值。
         * @see Comparable#compareTo(Object)
         */
        public boolean isLessThan(A a) {
            return value.compareTo(a) < 0;
        }

        /**
         * 查找被包装的值是否位于任一顺序的
         *<code>lhs</code>和<code>rhs</code>之间（包括范围的界限）
         * 
         * @param lhs 范围的一端
         * @param rhs 范围的另一端
         * @see Comparable#compareTo(Object)
         */
        public boolean isWithinEitherOrder(A lhs, A rhs) {
            return isInRange(lhs, rhs) || isInRange(rhs, lhs);
        }

        /**
         * 查阅被包装的值是否等于<code>a</code>
         * 
         * @param a 要比较的值
         * @see Comparable#compareTo(Object)
         */
        public boolean isEqualTo(A a) {
            // Uses compareTo, not equals, so values such as BigDecimal 1.0 and 1.00 count as
            // equal.
            return value.compareTo(a) == 0;
        }

        /**
         * 查找被包装的值是否严格位于
         *<code>lhs</code>和<code>rhs</code>之间（不包括范围的界限）
         * 
         * @param lhs 范围下界
         * @param rhs 范围上界
         * @see Comparable#compareTo(Object)
         */
        public final boolean isInRangeExclusive(A lhs, A rhs) {
            // Also assumes lhs < rhs; equal or reversed ends always give false.
            return isGreaterThan(lhs) && isLessThan(rhs);
        }
    }

}
