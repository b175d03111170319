package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list view of an Iterator that pulls elements on demand and caches them.
 *
 * <p>size() drains the whole source iterator into the cache.
 */
public final class LazyList<E> extends AbstractList<E> {
   private static final ClassLogger logger = ClassLogger.forClass(LazyList.class);
   final List<E> cache;
   final Iterator<E> source;

   @Override
   public final E get(int index) {
      // A negative index passes this check, so cache.get throws IndexOutOfBoundsException.
      if (this.cache.size() > index) {
         return this.cache.get(index);
      }
      //the element is not cached yet and the source is exhausted
      else if (!this.source.hasNext()) {
         throw new NoSuchElementException();
      } else {
         //cache the next element from the source and try again
         this.cache.add(this.source.next());
         // Recursion goes one frame per pulled element, so get(1000) on an empty cache recurses
         // about 1000 deep.
         return this.get(index);
      }
   }

   @Override
   public final int size() {
      ClassLogger logger = LazyList.logger;
      logger.log("potentially expensive size() call");
      logger.log("blowup running");

      while (this.source.hasNext()) {
         this.cache.add(this.source.next());
      }

      return this.cache.size();
   }

   /**
    * Both arguments are kept as given, not copied. Elements already in cache come before those
    * still in source.
    */
   public LazyList(List<E> cache, Iterator<E> source) {
      this.cache = cache;
      this.source = source;
   }

   @Override
   public final Iterator<E> iterator() {
      return new LazyListIterator(this);
   }
}
