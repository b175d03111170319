/*
 * STAND-IN: androidx.databinding's runtime ViewDataBinding (databinding-runtime is not served by
 * any registry here; databinding-common, which is, holds only the annotations and observables).
 * The members the app's generated bindings use: views are found by their "binding_N" tags and by
 * id (mapBindings), bindings run when executePendingBindings is called or on the next frame.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private boolean mPendingRebind;
    protected final DataBindingComponent mBindingComponent;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        mPendingRebind = false;
        if (hasPendingBindings()) executeBindings();
    }

    /** Asks for the bindings to run on the next frame (or at the next executePendingBindings). */
    protected void requestRebind() {
        if (mPendingRebind) return;
        mPendingRebind = true;
        mRoot.post(() -> {
            if (mPendingRebind) executePendingBindings();
        });
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * The views of root's tree, numBindings slots: a view tagged "binding_N" (or the root, tagged
     * "layout/...") goes to slot N (0), a view whose id viewsWithIds lists goes to that slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                bindings[0] = view;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                int index = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
                if (index < bindings.length && bindings[index] == null) bindings[index] = view;
            }
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }
}
