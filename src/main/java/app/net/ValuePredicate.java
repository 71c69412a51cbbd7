/*
 * Predicate on strings whose test returns false for every input.
 */
package app.net;

import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate<String> {
    @Override
    public final boolean test(String value) {
        // Matches no value.
        return false;
    }
}
