/*
 * Closed hierarchy describing a JVM type as a primitive, an object type named by its internal
 * name, or an array of another descriptor. Subclasses can only be built through the marker
 * constructor, and the only ones shown are the three nested classes. The eight primitive
 * descriptors are created once in the static block and shared; both the static getters and the
 * Companion methods return those same instances. toString delegates to TypeDescriptorFormatter.
 */
package unnamed;

public abstract class TypeDescriptor {
    /**
     * Kotlin-style companion whose getters forward to the static getters below.
     */
    public static final Companion Companion = new Companion(null);
    private static final Primitive booleanType;
    private static final Primitive byteType;
    private static final Primitive charType;
    private static final Primitive doubleType;
    private static final Primitive floatType;
    private static final Primitive intType;
    private static final Primitive longType;
    private static final Primitive shortType;

    /**
     * Rendering is delegated, so every subclass gets the same text format from one formatter.
     */
    @Override // java.lang.Object
    public String toString() {
        return TypeDescriptorFormatter.INSTANCE.format(this);
    }

    static {
        // Each kind gets one shared instance here, which every later getter call returns.
        booleanType = new Primitive(PrimitiveKind.BOOLEAN);
        charType = new Primitive(PrimitiveKind.CHAR);
        byteType = new Primitive(PrimitiveKind.BYTE);
        shortType = new Primitive(PrimitiveKind.SHORT);
        intType = new Primitive(PrimitiveKind.INT);
        floatType = new Primitive(PrimitiveKind.FLOAT);
        longType = new Primitive(PrimitiveKind.LONG);
        doubleType = new Primitive(PrimitiveKind.DOUBLE);
    }

    /**
     * Private, so subclasses reach it only through the marker constructor below.
     */
    private TypeDescriptor() {
    }

    /**
     * Nested subclasses call this through super(null); the marker value itself is ignored.
     */
    public TypeDescriptor(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Primitive getBoolean() {
        return booleanType;
    }

    public static final Primitive getByte() {
        return byteType;
    }

    public static final Primitive getChar() {
        return charType;
    }

    public static final Primitive getDouble() {
        return doubleType;
    }

    public static final Primitive getFloat() {
        return floatType;
    }

    public static final Primitive getInt() {
        return intType;
    }

    public static final Primitive getLong() {
        return longType;
    }

    public static final Primitive getShort() {
        return shortType;
    }

    /**
     * A primitive type identified only by its kind.
     */
    public static final class Primitive extends TypeDescriptor {
        private final PrimitiveKind sort;

        public Primitive(PrimitiveKind sort) {
            super(null);
            this.sort = sort;
        }

        public final PrimitiveKind getSort() {
            return this.sort;
        }
    }

    public static final class ObjectType extends TypeDescriptor {
        private final String internalName;

        /**
         * Stores the name as given, without checking its format; a null name is rejected.
         */
        public ObjectType(String internalName) {
            super(null);
            Intrinsics.checkNotNullParameter(internalName, "internalName");
            this.internalName = internalName;
        }

        public final String getInternalName() {
            return this.internalName;
        }
    }

    public static final class ArrayType extends TypeDescriptor {
        private final TypeDescriptor elementType;

        /**
         * Nested arrays are built by wrapping: an ArrayType whose element is an ArrayType of
         * getInt() describes a two-dimensional int array.
         */
        public ArrayType(TypeDescriptor elementType) {
            super(null);
            Intrinsics.checkNotNullParameter(elementType, "elementType");
            this.elementType = elementType;
        }

        public final TypeDescriptor getElementType() {
            return this.elementType;
        }
    }

    /**
     * Has a private constructor plus a marker constructor; the shared instance is the static
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Primitive getBoolean() {
            return TypeDescriptor.getBoolean();
        }

        public final Primitive getChar() {
            return TypeDescriptor.getChar();
        }

        public final Primitive getByte() {
            return TypeDescriptor.getByte();
        }

        public final Primitive getShort() {
            return TypeDescriptor.getShort();
        }

        public final Primitive getInt() {
            return TypeDescriptor.getInt();
        }

        public final Primitive getFloat() {
            return TypeDescriptor.getFloat();
        }

        public final Primitive getLong() {
            return TypeDescriptor.getLong();
        }

        public final Primitive getDouble() {
            return TypeDescriptor.getDouble();
        }
    }
}
