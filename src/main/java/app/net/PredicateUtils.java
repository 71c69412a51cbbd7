/*
 * Static helpers that combine raw androidx Predicates. Only and builds a CombinedPredicate; negate
 * and or return lambdas.
 */
package app.net;

import androidx.core.util.Predicate;

/**
 * The combination logic behind CombinedPredicate: both predicates must hold.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PredicateUtils {
    private PredicateUtils() {
    }

    public static boolean testBoth(Predicate first, Predicate second, Object t) {
        // Short-circuits: second is not tested when first fails.
        return first.test(t) && second.test(t);
    }

    public static Predicate negate(Predicate p) {
        return t -> !p.test(t);
    }

    public static Predicate and(Predicate p, Predicate other) {
        return new CombinedPredicate(p, other);
    }

    public static Predicate or(Predicate p, Predicate other) {
        // Short-circuits too: other runs only when p fails.
        return t -> p.test(t) || other.test(t);
    }
}
