/*
 * Immutable pair of ids: a work spec and one of its prerequisites.
 */
package unnamed

public class WorkDependency(
    public val workSpecId: String,
    public val prerequisiteId: String
)
