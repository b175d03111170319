package unnamed;

/**
 * Final subclass of BasePlaceholder that adds no members.
 */
public final class PlaceholderImpl
    extends BasePlaceholder
{
}
