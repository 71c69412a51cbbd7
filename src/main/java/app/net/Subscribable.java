/*
 * Declares one subscribe method taking an observer of T or any supertype.
 */
package app.net;

public interface Subscribable<T> {
  void subscribe(Observer2<? super T> observer);
}
