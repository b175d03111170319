/*
 * Typed adapter bound to java.io.File; it passes File.class to the base.
 */
package unnamed;

import java.io.File;

public class FileTypeAdapter extends TypedAdapter<File> {
    public FileTypeAdapter() {
        super(File.class);
    }
}
