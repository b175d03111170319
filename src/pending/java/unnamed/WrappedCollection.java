/*
 * Live view of the values stored under one key of a map-backed multimap: changes go to delegate,
 * keep the owner's totalSize in step, and add the key to the owner's map when the view becomes
 * non-empty or remove it when it empties. A view with an ancestor routes those map updates to the
 * top view. Most operations first call refreshIfEmpty so an empty view picks up a collection since
 * stored for its key.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import javax.annotation.CheckForNull;

class WrappedCollection extends AbstractCollection {
   final Object key;
   Collection delegate;
   @CheckForNull
   final WrappedCollection ancestor;
   @CheckForNull
   final Collection ancestorDelegate;
   final MapBasedMultimap owner;

   WrappedCollection(MapBasedMultimap owner, Object key, Collection delegate, WrappedCollection ancestor) {
      super();
      this.owner = owner;
      this.key = key;
      this.delegate = delegate;
      this.ancestor = ancestor;
      // Snapshot of the ancestor's collection at creation; refreshIfEmpty compares against it to
      // detect the ancestor switching collections.
      this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
   }

   /**
    * Only the top view removes the map entry, and only when its own collection is empty.
    */
   final void removeIfEmpty() {
      if (this.ancestor != null) {
         this.ancestor.removeIfEmpty();
      } else if (this.delegate.isEmpty()) {
         this.owner.map.remove(this.key);
      }
   }

   @Override
   public final boolean add(Object element) {
      this.refreshIfEmpty();
      // Checked before adding: the first element is what makes the key appear in the owner's map.
      boolean wasEmpty = this.delegate.isEmpty();
      boolean changed = this.delegate.add(element);
      if (changed) {
         this.owner.totalSize++;
         if (wasEmpty) {
            this.addToMap();
            return changed;
         }
      }

      return changed;
   }

   @Override
   public final boolean addAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         // size() refreshes first, so the size and the collection being changed are current.
         // Example: 2 elements plus 3 new ones gives totalSize += 5 - 2.
         int oldSize = this.size();
         boolean changed = this.delegate.addAll(elements);
         if (changed) {
            MapBasedMultimap multimap = this.owner;
            multimap.totalSize += this.delegate.size() - oldSize;
            if (oldSize == 0) {
               this.addToMap();
               changed = true;
               return changed;
            }
         }

         return changed;
      }
   }

   @Override
   public final void clear() {
      int oldSize = this.size();
      // An already empty view is left untouched, so no map update happens.
      if (oldSize != 0) {
         this.delegate.clear();
         MapBasedMultimap multimap = this.owner;
         multimap.totalSize -= oldSize;
         this.removeIfEmpty();
      }
   }

   @Override
   public final boolean contains(@CheckForNull Object element) {
      this.refreshIfEmpty();
      return this.delegate.contains(element);
   }

   @Override
   public final boolean containsAll(Collection elements) {
      this.refreshIfEmpty();
      return this.delegate.containsAll(elements);
   }

   // Picks up the collection the owner map holds for this key if this one is empty.
   final void refreshIfEmpty() {
      // For a sub-view the ancestors refresh first; if the ancestor now holds a different
      // collection than at creation, this view is stale and ConcurrentModificationException is
      // thrown.
      if (this.ancestor != null) {
         this.ancestor.refreshIfEmpty();
         if (this.ancestor.delegate != this.ancestorDelegate) {
            throw new ConcurrentModificationException();
         }
      } else {
         // Only an empty top view reloads, since the map may since have been given a collection
         // for this key.
         if (this.delegate.isEmpty()) {
            Collection stored = (Collection)this.owner.map.get(this.key);
            if (stored != null) {
               this.delegate = stored;
            }
         }

      }
   }

   final void addToMap() {
      if (this.ancestor != null) {
         this.ancestor.addToMap();
      } else {
         this.owner.map.put(this.key, this.delegate);
      }
   }

   @Override
   public final boolean equals(@CheckForNull Object other) {
      boolean result;
      // Identity is checked without refreshing; other cases use the backing collection's own
      // equals.
      if (other == this) {
         result = true;
      } else {
         this.refreshIfEmpty();
         result = this.delegate.equals(other);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      this.refreshIfEmpty();
      return this.delegate.hashCode();
   }

   @Override
   public final Iterator iterator() {
      this.refreshIfEmpty();
      return new WrappedIterator(this);
   }

   @Override
   public final boolean remove(@CheckForNull Object element) {
      this.refreshIfEmpty();
      boolean changed = this.delegate.remove(element);
      if (changed) {
         MapBasedMultimap multimap = this.owner;
         --multimap.totalSize;
         this.removeIfEmpty();
      }

      return changed;
   }

   @Override
   public final boolean removeAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.delegate.removeAll(elements);
         if (changed) {
            MapBasedMultimap multimap = this.owner;
            // Example: 5 elements with 2 removed gives totalSize += 3 - 5, a drop of 2.
            multimap.totalSize += this.delegate.size() - oldSize;
            this.removeIfEmpty();
         }

         return changed;
      }
   }

   @Override
   public final boolean retainAll(Collection elements) {
      // Dereferences elements so a null argument throws before anything changes.
      elements.getClass();
      int oldSize = this.size();
      boolean changed = this.delegate.retainAll(elements);
      if (changed) {
         MapBasedMultimap multimap = this.owner;
         multimap.totalSize += this.delegate.size() - oldSize;
         this.removeIfEmpty();
      }

      return changed;
   }

   @Override
   public final int size() {
      this.refreshIfEmpty();
      return this.delegate.size();
   }

   @Override
   public final String toString() {
      this.refreshIfEmpty();
      return this.delegate.toString();
   }
}
