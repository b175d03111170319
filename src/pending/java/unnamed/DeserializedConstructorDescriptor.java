/*
 * Constructor descriptor that keeps the serialized proto together with the name resolver, type
 * table, version requirement table and container source used to interpret it. The main constructor
 * checks its required arguments and stores them. createSubstitutedCopy builds a new descriptor
 * that shares these same objects but takes a new owner, kind, annotations and source. isExternal,
 * isInfix, isOperator and isSuspend always return false.
 */
package unnamed;

public final class DeserializedConstructorDescriptor extends BaseConstructorDescriptor implements DeserializedMember
{
    @Override
    protected DeserializedConstructorDescriptor createSubstitutedCopy(DeclarationOwner declarationOwner, CallableDescriptor callable, CallableMember.Kind kind, Name name, AnnotationsContainer annotationsContainer, TypeRef typeRef)
    {
        // callable goes unchecked into the copy as its original, after a cast that throws
        // ClassCastException if it is not a ConstructorDescriptor.
        ParameterChecks.checkNotNull(declarationOwner, "newOwner");
        ParameterChecks.checkNotNull(kind, "kind");
        ParameterChecks.checkNotNull(annotationsContainer, "annotations");
        ParameterChecks.checkNotNull(typeRef, "source");
        // The owner is cast to ClassDescriptor, so a substitution must pass a class as the new
        // owner. isPrimary and every deserialization table are carried over unchanged.
        DeserializedConstructorDescriptor NewInfo = new DeserializedConstructorDescriptor((ClassDescriptor) declarationOwner, (ConstructorDescriptor) callable, annotationsContainer, this.isPrimary, kind, this.getProto(), getNameResolver(), this.getTypeTable(), getVersionRequirementTable(), this.getContainerSource(), typeRef);

        // This flag is not among the constructor arguments, so it is copied after construction.
        NewInfo.setHasStableParameterNames(hasStableParameterNames());
        return NewInfo;

    }

    @Override
    public boolean isExternal() {
        return false;
    }

    @Override
    public ConstructorProto getProto() {
        return proto;
    }

    public VersionRequirementTable getVersionRequirementTable() {
        return this.versionRequirementTable;
    }

    @Override
    public boolean isInfix() {
        return false;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public TypeTable getTypeTable() {
        return this.typeTable;
    }

    @Override
    public NameResolver getNameResolver() {
        return this.nameResolver;
    }

    @Override
    public ContainerSource getContainerSource() {
        return this.containerSource;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    public DeserializedConstructorDescriptor(ClassDescriptor containingDeclaration, ConstructorDescriptor original, AnnotationsContainer annotationsContainer, boolean z, CallableMember.Kind kind, ConstructorProto proto, NameResolver nameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, ContainerSource containerSource, TypeRef typeRef, int i, DefaultsMarker marker) {
        // Bit 1024 of i marks typeRef as absent. With i=1024 the value becomes null and the next
        // constructor turns it into TypeRef.EMPTY, while i=0 keeps the given typeRef. marker is
        // not read.
        this(containingDeclaration, original, annotationsContainer, z, kind, proto, nameResolver, typeTable, versionRequirementTable, containerSource, (i & 1024) != 0 ? null : typeRef);
    }

    public DeserializedConstructorDescriptor(ClassDescriptor containingDeclaration, ConstructorDescriptor original, AnnotationsContainer annotations, boolean z, CallableMember.Kind kind, ConstructorProto proto, NameResolver nameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, ContainerSource containerSource, TypeRef typeRef) {
        // super must come first, so the null-to-EMPTY mapping is done inline, before the null
        // checks below run.
        super(containingDeclaration, original, annotations, z, kind, typeRef == null ? TypeRef.EMPTY : typeRef);
        ParameterChecks.checkNotNull(containingDeclaration, "containingDeclaration");
        ParameterChecks.checkNotNull(annotations, "annotations");
        ParameterChecks.checkNotNull(kind, "kind");
        ParameterChecks.checkNotNull(proto, "proto");
        ParameterChecks.checkNotNull(nameResolver, "nameResolver");
        ParameterChecks.checkNotNull(typeTable, "typeTable");
        // containerSource is not checked, so it may be stored as null and later returned as null.
        ParameterChecks.checkNotNull(versionRequirementTable, "versionRequirementTable");
        this.proto = proto;
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.containerSource = containerSource;
    }

    private final ConstructorProto proto;
    private final NameResolver nameResolver;
    private final TypeTable typeTable;
    private final VersionRequirementTable versionRequirementTable;
    private final ContainerSource containerSource;

}
