package unnamed;

/**
 * Base class for types backed by a raw class, its type bindings, super class and super-interfaces.
 */
public abstract class JavaTypeBase
    extends n71
{
    /**
     * Shared empty bindings replace a null argument, so typeBindings is never null.
     */
    private final static com.fasterxml.jackson.databind.type.a EMPTY_BINDINGS = com.fasterxml.jackson.databind.type.a.a();

    private final static n71[] NO_TYPES = new n71[0];

    protected final com.fasterxml.jackson.databind.type.a typeBindings;

    protected final n71[] superInterfaces;

    protected final n71 superClass;

    /**
     * Description cache. a() returns it when set and otherwise builds a fresh string each call.
     */
    transient volatile String cachedDescription;

    /*
    /**********************************************************
    /* Life-cycle (constructing)
    /**********************************************************
     */

    /**
     * @param raw Erased type corresponding to this type
     * @param bindings Type bindings used for this type
     * @param superClass Super-class of this type, if resolved; otherwise null
     * @param superInts Super-interfaces of this type, if resolved; otherwise null
     * @param valueHandler Value handler, if any
     */
    protected JavaTypeBase(Class<?> raw, com.fasterxml.jackson.databind.type.a bindings, n71 superClass,
            n71[] superInts, int hash, Object valueHandler, Object typeHandler, boolean asStatic)
    {
        super(raw, hash, valueHandler, typeHandler, asStatic);
        typeBindings = (bindings == null) ? EMPTY_BINDINGS : bindings;
        this.superClass = superClass;
        // The super types are stored as given; null means unresolved.
        this.superInterfaces = superInts;
    }

    /*
    /**********************************************************
    /* Static helper methods
    /**********************************************************
     */

    protected static StringBuilder appendDescriptor(Class<?> cls, StringBuilder sb, boolean trailingSemicolon)
    {
        // Writes the JVM descriptor form: one letter per primitive, otherwise 'L' plus the
        // slash-separated name. For example, java.lang.String becomes "Ljava/lang/String;".
        // Callers omit the semicolon to append generic parameters first. An unlisted primitive
        // throws IllegalStateException.
        if (cls.isPrimitive()) {
            if (cls == Boolean.TYPE) {
                sb.append('Z');
            } else if (cls == Byte.TYPE) {
                sb.append('B');
            } else if (cls == Short.TYPE) {
                sb.append('S');
            } else if (cls == Character.TYPE) {
                sb.append('C');
            } else if (cls == Integer.TYPE) {
                sb.append('I');
            } else if (cls == Long.TYPE) {
                sb.append('J');
            } else if (cls == Float.TYPE) {
                sb.append('F');
            } else if (cls == Double.TYPE) {
                sb.append('D');
            } else if (cls == Void.TYPE) {
                sb.append('V');
            } else {
                throw new IllegalStateException("Unrecognized primitive type: "+cls.getName());
            }
        } else {
            sb.append('L');
            String name = cls.getName();
            int i = 0;
            // Only '.' is rewritten; '$' in nested class names is kept.
            for (int len = name.length(); i < len; ++i) {
                char c = name.charAt(i);
                if (c == '.') {
                    c = '/';
                }
                sb.append(c);
            }
            if (trailingSemicolon) {
                sb.append(';');
            }
        }
        return sb;
    }

    /*
    /**********************************************************
    /* Extended API
    /**********************************************************
     */

    @Override
    public String a()
    {
        String desc = cachedDescription;
        if (desc == null) {
            desc = buildDescription();
        }
        return desc;
    }

    protected abstract String buildDescription();

    /**
     * Checks whether the raw class declares the given number of type parameters.
     *
     * @param expCount Expected number of type parameter bindings
     *
     * @return Whether the raw class declares exactly {@code expCount} type parameters
     */
    protected boolean hasTypeParameterCount(int expCount) {
        return t.getTypeParameters().length == expCount;
    }

    public n71 getBoundType(int index)
    {
        return typeBindings.b(index);
    }
}
