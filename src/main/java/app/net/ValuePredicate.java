package app.net;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate<String> {
    @Override
    public final boolean test(String value) {
        // The string is passed unchanged; Builder.j decides the result.
        return IntentSanitizer.Builder.j(value);
    }
}
