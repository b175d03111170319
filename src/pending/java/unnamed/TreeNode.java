/*
 * Base for iterable nodes. iterator() is final and always calls createIterator, which yields no
 * children unless a subclass overrides it.
 */
package unnamed;

import java.util.Iterator;

public abstract class TreeNode extends SerializableBase implements Iterable<TreeNode> {

    protected TreeNode() { }

    public Iterator<TreeNode> createIterator() { return ClassUtil.emptyIterator(); }

    @Override
    public final Iterator<TreeNode> iterator() { return createIterator(); }

}
