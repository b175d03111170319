/*
 * Null-safe equals: the same reference, including two nulls, is equal; otherwise a non-null a
 * decides by a.equals(b), and a null a is unequal.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class ObjectEquality extends ObjectUtilsBase {
   public static boolean equalsNullSafe(@CheckForNull Object a, @CheckForNull Object b) {
      boolean equal;
      if (a == b) {
         equal = true;
      } else {
         equal = false;
         if (a != null) {
            equal = a.equals(b);
         }
      }

      return equal;
   }
}
