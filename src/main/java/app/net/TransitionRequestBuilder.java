/*
 * Self-typed base for request builders that stores a transition factory, starting with
 * NoTransition's factory. CHILD is the concrete subclass, and self and clone cast this to it
 * unchecked, so a subclass that does not declare itself as CHILD gives callers a
 * ClassCastException where they use the result. transition rejects null through checkNotNull and
 * returns the builder for chaining. clone is shallow: the copy shares the same factory instance.
 */
package app.net;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Preconditions;

public abstract class TransitionRequestBuilder<CHILD extends TransitionRequestBuilder<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public TransitionFactory<? super TranscodeType> transition;

    public TransitionRequestBuilder() {
        transition = NoTransition.getFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final TransitionFactory<? super TranscodeType> getTransition() {
        return transition;
    }

    /**
     * Sets the transition to use.
     *
     * @param transition The transition to use.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @NonNull
    public final CHILD transition(@NonNull TransitionFactory<? super TranscodeType> transition) {
        this.transition = Preconditions.checkNotNull(transition);
        return self();
    }

    @SuppressWarnings("unchecked")
    public final CHILD self() {
        return (CHILD) this;
    }
}
