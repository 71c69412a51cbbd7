package androidx.databinding;

/** Stand-in for the data-binding runtime (its AAR is not on the class path): the component hook. */
public interface DataBindingComponent {
}
