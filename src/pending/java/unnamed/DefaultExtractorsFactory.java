package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Single shared ExtractorsFactory. Every call creates three new extractors, in primary, secondary
 * and tertiary order, without using the uri or the map.
 */
final class DefaultExtractorsFactory implements ExtractorsFactory {
    static final ExtractorsFactory instance = new DefaultExtractorsFactory();

    private DefaultExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        int flags = ExtractorHost.extractorFlags;
        return new Extractor[]{new PrimaryExtractor(0), new SecondaryExtractor(0), new TertiaryExtractor(0, null)};
    }
}
