package unnamed;

import javax.annotation.CheckForNull;

/**
 * Single boolean test on a value of type T; equals accepts null.
 */
public interface Predicate<T> {
  /**
   * Returns the result of applying this predicate to {@code input}.
   */
  boolean apply(T input);

  /**
   * Indicates whether another object is equal to this predicate.
   */
  @Override
  boolean equals(@CheckForNull Object object);
}
