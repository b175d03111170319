/*
 * Describes a file as an ordered list of track entries plus its total length, and derives the
 * motion-photo layout from them. buildMetadata walks the entries from last to first, with a
 * running offset that starts at videoStart. Each time it meets a video/mp4 entry, it records the
 * next non-empty span (that entry's own or an earlier one's), and the latest recording wins. The
 * first entry supplies the padding and the video length. It returns null when any of the four
 * values stays unset.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

/* package */ final class MotionPhotoDescriptor {

  public final long totalLength;
  public final List<TrackEntry> entries;

  public MotionPhotoDescriptor(long totalLength, List<TrackEntry> entries) {
    this.totalLength = totalLength;
    this.entries = entries;
  }

  public MotionPhotoMetadata buildMetadata(long videoStart) {
    // Fewer than two entries cannot yield both spans, so null is returned at once.
    if (entries.size() < 2) {
      return null;
    }
    long videoLength = C.LENGTH_UNSET;
    long videoPadding = C.LENGTH_UNSET;
    long photoStartInFile = C.LENGTH_UNSET;
    long photoLength = C.LENGTH_UNSET;

    // Walk the entries backwards, from the end of the file towards its start.
    long offsetInFile = videoStart;
    boolean foundVideo = false;
    for (int i = entries.size() - 1; i >= 0; i--) {
      TrackEntry entry = entries.get(i);
      foundVideo |= MimeTypes.VIDEO_MP4.equals(entry.mimeType);
      long entryStart;
      // The first entry is sized by its length and every later one by its startOffset, so entry
      // 0's startOffset and the later entries' lengths are never read.
      if (i == 0) {
        offsetInFile -= entry.length;
        entryStart = 0L;
      } else {
        entryStart = offsetInFile - entry.startOffset;
      }
      long entryEnd = offsetInFile;
      offsetInFile = entryStart;
      // Example: videoStart 500, entry 1 is video/mp4 with startOffset 40, entry 0 has length 100.
      // Entry 1 gives the photo span 460 to 500 (length 40), and entry 0 gives padding 0 and video
      // length 360.
      if (foundVideo && offsetInFile != entryEnd) {
        photoLength = entryEnd - offsetInFile;
        photoStartInFile = offsetInFile;
        foundVideo = false;
      }
      if (i == 0) {
        videoPadding = offsetInFile;
        videoLength = entryEnd;
      }
    }
    // C.LENGTH_UNSET marks a value that was never assigned. For example, with no video/mp4 entry
    // the photo span is never set, so null results.
    if (photoStartInFile == C.LENGTH_UNSET
        || photoLength == C.LENGTH_UNSET
        || videoLength == C.LENGTH_UNSET
        || videoPadding == C.LENGTH_UNSET) {
      return null;
    }
    return new MotionPhotoMetadata(videoPadding, videoLength, totalLength,
        photoStartInFile, photoLength);
  }

  /**
   * One entry as read from the file: buildMetadata uses mimeType to spot video, and startOffset or
   * length to size the entry.
   */
  public static final class TrackEntry {
    /** The MIME type for this track entry. */
    public final String mimeType;
    public final String label;
    public final long startOffset;
    public final long length;

    public TrackEntry(String mimeType, String label, long startOffset, long length) {
      this.mimeType = mimeType;
      this.label = label;
      this.startOffset = startOffset;
      this.length = length;
    }
  }
}
