package app.net;

import androidx.annotation.NonNull;

/**
 * CHILD is the subclass's own type, so chained calls return the subclass without casts.
 */
public abstract class TransitionRequestBuilder<CHILD extends TransitionRequestBuilder<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public Transition<? super TranscodeType> transition;

    public TransitionRequestBuilder() {
        // Every builder starts with the default transition until transition() replaces it.
        transition = DefaultTransitions.getDefault();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone() {
        try {
            // Object.clone is shallow, so the copy shares the same transition object. The
            // exception cannot arise because Cloneable is implemented.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final Transition<? super TranscodeType> getTransition() {
        return transition;
    }

    /**
     * Sets the transition to use.
     *
     * @param transition The transition to use.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @NonNull
    public final CHILD transition(@NonNull Transition<? super TranscodeType> transition) {
        this.transition = TransitionUtils.checkNotNull(transition);
        return self();
    }

    @SuppressWarnings("unchecked")
    public final CHILD self() {
        // This unchecked cast holds only while each subclass passes itself as CHILD.
        return (CHILD) this;
    }
}
