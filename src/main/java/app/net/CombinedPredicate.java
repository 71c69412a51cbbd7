/*
 * Holds two predicates and hands test, negate, and and or to PredicateUtils, so how the pair is
 * combined is decided there rather than here.
 */
package app.net;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object t) {
        return PredicateUtils.testBoth(first, second, t);
    }

    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }
}
