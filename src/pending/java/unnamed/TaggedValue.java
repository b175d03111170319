/*
 * Pairs a string key with a ServiceException value, both set once.
 */
package unnamed;

final class TaggedValue
{

    final ServiceException value;
    final String key;

    TaggedValue(String s, ServiceException serviceexception, ConstructorTag tag)
    {
        key = s;
        value = serviceexception;
    }
}
