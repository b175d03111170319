/*
 * Maps an input by looking it up in its source and wrapping the result in an already completed
 * ValueHolder.
 */
package unnamed;

final class ResultMapper implements Transformer {
    private final ResultSource source;

    ResultMapper(ResultSource source) {
        this.source = source;
    }

    @Override
    public final ValueHolder map(Object o) throws Exception {
        return ValueFactory.immediate(this.source.get(o));
    }
}
