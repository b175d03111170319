/*
 * Final-field model of a media playlist. The constructor stores segments, parts, server control
 * and rendition reports. It derives durationUs from the start plus duration of the element x.e
 * picks from parts, or from segments when parts is empty, then resolves the requested start offset
 * against that duration. Segment and Part share SegmentBase, whose relative times are offsets
 * added to startTimeUs, as getEndTimeUs shows. Copy methods rebuild whole objects with a few
 * fields changed instead of mutating. isNewerThan ranks two playlists by media sequence, then
 * segment count, part count and end tag.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MediaPlaylist extends Playlist {
   public final int discontinuitySequence;
   public final long mediaSequence;
   public final int playlistType;
   /**
    * Resolved in the constructor: clamped into 0..durationUs, or kept at the sentinel
    * -9223372036854775807 when that value is passed.
    */
   public final long startOffsetUs;
   public final long startTimeUs;
   public final boolean hasDiscontinuitySequence;
   public final long targetDurationUs;
   public final int version;
   public final long partTargetDurationUs;
   /**
    * Taken from the raw constructor argument, so it is false for the sentinel and for any negative
    * offset, even though the stored offset is then non-negative.
    */
   public final boolean hasPositiveStartOffset;
   public final boolean hasEndTag;
   public final List<Segment> segments;
   public final boolean hasProgramDateTime;
   public final ServerControl serverControl;
   public final DrmInitData drmInitData;
   public final List<Part> parts;
   public final Map<Uri, RenditionReport> renditionReportUrls;
   /**
    * Not passed in but derived in the constructor; it is 0 when both parts and segments are empty.
    */
   public final long durationUs;
   public final boolean isStartOffsetPrecise;

   public MediaPlaylist(int playlistType, String baseUri, List<String> tags, long startOffsetUs, boolean isStartOffsetPrecise, long startTimeUs, boolean hasDiscontinuitySequence, int discontinuitySequence, long mediaSequence, int version, long targetDurationUs, long partTargetDurationUs, boolean hasIndependentSegments, boolean hasEndTag, boolean hasProgramDateTime, DrmInitData drmInitData, List<Segment> segments, List<Part> parts, ServerControl serverControl, Map<Uri, RenditionReport> renditionReportUrls) {
      super(baseUri, tags, hasIndependentSegments);
      this.playlistType = playlistType;
      this.startTimeUs = startTimeUs;
      this.isStartOffsetPrecise = isStartOffsetPrecise;
      this.hasDiscontinuitySequence = hasDiscontinuitySequence;
      this.discontinuitySequence = discontinuitySequence;
      this.mediaSequence = mediaSequence;
      this.version = version;
      this.targetDurationUs = targetDurationUs;
      this.partTargetDurationUs = partTargetDurationUs;
      this.hasEndTag = hasEndTag;
      this.hasProgramDateTime = hasProgramDateTime;
      this.drmInitData = drmInitData;
      this.segments = com.google.common.collect.s.t(segments);
      this.parts = com.google.common.collect.s.t(parts);
      this.renditionReportUrls = com.google.common.collect.u.c(renditionReportUrls);
      // Parts are checked before segments, so when both lists are non-empty the duration comes
      // from parts.
      long lastRelativeStartTimeUs;
      if (!parts.isEmpty()) {
         SegmentBase lastPart = (Part)com.google.common.collect.x.e(parts);
         // Example: relativeStartTimeUs 24,000,000 plus durationUs 6,000,000 gives a playlist
         // duration of 30,000,000.
         lastRelativeStartTimeUs = lastPart.relativeStartTimeUs + lastPart.durationUs;
      } else if (!segments.isEmpty()) {
         SegmentBase lastSegment = (Segment)com.google.common.collect.x.e(segments);
         lastRelativeStartTimeUs = lastSegment.relativeStartTimeUs + lastSegment.durationUs;
      } else {
         lastRelativeStartTimeUs = 0L;
      }

      this.durationUs = lastRelativeStartTimeUs;
      // With durationUs 30,000,000, an offset of 40,000,000 is clamped to 30,000,000, and
      // 12,000,000 is kept as is.
      if (startOffsetUs != -9223372036854775807L && startOffsetUs >= 0L) {
         this.startOffsetUs = Math.min(lastRelativeStartTimeUs, startOffsetUs);
      } else if (startOffsetUs != -9223372036854775807L && startOffsetUs < 0L) {
         this.startOffsetUs = Math.max(0L, lastRelativeStartTimeUs + startOffsetUs);
      } else {
         // Reached only for the sentinel value, which is stored unchanged.
         this.startOffsetUs = -9223372036854775807L;
      }

      this.hasPositiveStartOffset = startOffsetUs >= 0L;
      this.serverControl = serverControl;
   }

   /**
    * Returns the same instance when the end tag is already set; otherwise it rebuilds with
    * hasEndTag true. The resolved startOffsetUs is passed back in, and because it lies in
    * 0..durationUs or is the sentinel, the constructor leaves it unchanged.
    */
   public MediaPlaylist copyWithEndTag() {
      return this.hasEndTag ? this : new MediaPlaylist(this.playlistType, this.baseUri, this.tags, this.startOffsetUs, this.isStartOffsetPrecise, this.startTimeUs, this.hasDiscontinuitySequence, this.discontinuitySequence, this.mediaSequence, this.version, this.targetDurationUs, this.partTargetDurationUs, this.hasIndependentSegments, true, this.hasProgramDateTime, this.drmInitData, this.segments, this.parts, this.serverControl, this.renditionReportUrls);
   }

   /**
    * Null counts as older. Example: both at media sequence 10 with 5 segments each, 3 parts
    * against 2 makes this playlist newer, while equal part counts fall through to the end-tag
    * test.
    */
   public boolean isNewerThan(MediaPlaylist other) {
      if (other == null) {
         return true;
      }
      long mediaSequence = this.mediaSequence;
      long otherMediaSequence = other.mediaSequence;
      if (mediaSequence > otherMediaSequence) {
         return true;
      }
      if (mediaSequence < otherMediaSequence) {
         return false;
      }
      int segmentCountDifference = this.segments.size() - other.segments.size();
      if (segmentCountDifference != 0) {
         return segmentCountDifference > 0;
      }
      int partCount = this.parts.size();
      int otherPartCount = other.parts.size();
      // Same part count: a playlist that gained its end tag counts as newer
      return partCount > otherPartCount || (partCount == otherPartCount && this.hasEndTag && !other.hasEndTag);
   }

   /**
    * Returns this same instance whatever stream keys are passed.
    */
   @Override
   public MediaPlaylist copy(List<StreamKey> streamKeys) {
      return this;
   }

   /**
    * Forces hasDiscontinuitySequence to true along with the given discontinuity sequence; every
    * other field is carried over, including the resolved start offset.
    */
   public MediaPlaylist copyWithStartTimeUs(long startTimeUs, int discontinuitySequence) {
      return new MediaPlaylist(this.playlistType, this.baseUri, this.tags, this.startOffsetUs, this.isStartOffsetPrecise, startTimeUs, true, discontinuitySequence, this.mediaSequence, this.version, this.targetDurationUs, this.partTargetDurationUs, this.hasIndependentSegments, this.hasEndTag, this.hasProgramDateTime, this.drmInitData, this.segments, this.parts, this.serverControl, this.renditionReportUrls);
   }

   /**
    * Example: startTimeUs 5,000,000 plus durationUs 30,000,000 gives an end time of 35,000,000.
    */
   public long getEndTimeUs() {
      return this.startTimeUs + this.durationUs;
   }

   /**
    * Holder for server-control values, with all fields set once in the constructor.
    */
   public static final class ServerControl {
      public final boolean canBlockReload;
      public final long holdBackUs;
      public final long skipUntilUs;
      public final long partHoldBackUs;
      public final boolean canSkipDateRanges;

      /**
       * The argument order differs from the field declaration order, so callers must follow this
       * signature.
       */
      public ServerControl(long skipUntilUs, boolean canSkipDateRanges, long holdBackUs, long partHoldBackUs, boolean canBlockReload) {
         this.skipUntilUs = skipUntilUs;
         this.canSkipDateRanges = canSkipDateRanges;
         this.holdBackUs = holdBackUs;
         this.partHoldBackUs = partHoldBackUs;
         this.canBlockReload = canBlockReload;
      }
   }

   /**
    * Fields shared by segments and parts. Comparing against a Long lets a segment be matched to a
    * bare start time rather than to another segment.
    */
   public static class SegmentBase implements Comparable<Long> {
      public final boolean hasGapTag;
      public final String url;
      public final int relativeDiscontinuitySequence;
      public final long durationUs;
      public final String fullSegmentEncryptionKeyUri;
      public final long byteRangeOffset;
      public final long relativeStartTimeUs;
      public final Segment initializationSegment;
      public final long byteRangeLength;
      public final DrmInitData drmInitData;
      public final String encryptionIv;

      @Override
      public int compareTo(Long relativeStartTimeUs) {
         // Example: a start of 4,000,000 compared with 6,000,000 gives -1. A null Long throws
         // NullPointerException when it is unboxed.
         return this.relativeStartTimeUs > relativeStartTimeUs ? 1 : (this.relativeStartTimeUs < relativeStartTimeUs ? -1 : 0);
      }

      /**
       * Private, so only classes nested in MediaPlaylist, such as Part and Segment, can extend
       * SegmentBase.
       */
      private SegmentBase(String url, Segment initializationSegment, long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
         this.url = url;
         this.initializationSegment = initializationSegment;
         this.durationUs = durationUs;
         this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
         this.relativeStartTimeUs = relativeStartTimeUs;
         this.drmInitData = drmInitData;
         this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
         this.encryptionIv = encryptionIv;
         this.byteRangeOffset = byteRangeOffset;
         this.byteRangeLength = byteRangeLength;
         this.hasGapTag = hasGapTag;
      }
   }

   /**
    * A SegmentBase with two extra flags, isIndependent and isPreloadHint.
    */
   public static final class Part extends SegmentBase {
      public final boolean isIndependent;
      public final boolean isPreloadHint;

      public Part(String url, Segment initializationSegment, long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean hasGapTag, boolean isIndependent, boolean isPreloadHint) {
         super(url, initializationSegment, durationUs, relativeDiscontinuitySequence, relativeStartTimeUs, drmInitData, fullSegmentEncryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, hasGapTag);
         this.isIndependent = isIndependent;
         this.isPreloadHint = isPreloadHint;
      }

      /**
       * Rebuilds the part with a new relative start and discontinuity sequence; duration, byte
       * range, keys and both flags are carried over.
       */
      public Part copyWithStartTime(long relativeStartTimeUs, int relativeDiscontinuitySequence) {
         return new Part(this.url, this.initializationSegment, this.durationUs, relativeDiscontinuitySequence, relativeStartTimeUs, this.drmInitData, this.fullSegmentEncryptionKeyUri, this.encryptionIv, this.byteRangeOffset, this.byteRangeLength, this.hasGapTag, this.isIndependent, this.isPreloadHint);
      }
   }

   /**
    * A segment that also carries a base URI and its own parts, which copyWithStartTime re-bases
    * together with the segment.
    */
   public static final class Segment extends SegmentBase {
      public final String baseUri;
      public final List<Part> parts;

      public Segment(String uri, long byteRangeOffset, long byteRangeLength, String fullSegmentEncryptionKeyUri, String encryptionIv) {
         // Fills the remaining fields with fixed values: no initialization segment or DRM data,
         // zero duration, discontinuity sequence -1, the sentinel start time and no gap tag.
         this(uri, null, "", 0L, -1, -9223372036854775807L, null, fullSegmentEncryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, false, com.google.common.collect.s.y());
      }

      public Segment(String url, Segment initializationSegment, String baseUri, long durationUs, int relativeDiscontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean hasGabTag, List<Part> parts) {
         super(url, initializationSegment, durationUs, relativeDiscontinuitySequence, relativeStartTimeUs, drmInitData, fullSegmentEncryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, hasGabTag);
         this.baseUri = baseUri;
         this.parts = com.google.common.collect.s.t(parts);
      }

      /**
       * Moves the segment to a new relative start and lays its parts back to back from there.
       * Example: a new start of 10,000,000 with parts of 2,000,000 and 3,000,000 places the parts
       * at 10,000,000 and 12,000,000.
       */
      public Segment copyWithStartTime(long relativeStartTimeUs, int relativeDiscontinuitySequence) {
         List<Part> updatedParts = new ArrayList<>();
         long partRelativeStartTimeUs = relativeStartTimeUs;

         for(int i = 0; i < this.parts.size(); ++i) {
            Part part = this.parts.get(i);
            // Each part gets the same discontinuity sequence as the segment.
            updatedParts.add(part.copyWithStartTime(partRelativeStartTimeUs, relativeDiscontinuitySequence));
            // Advancing after the add makes each part start where the previous one ended.
            partRelativeStartTimeUs += part.durationUs;
         }

         return new Segment(this.url, this.initializationSegment, this.baseUri, this.durationUs, relativeDiscontinuitySequence, relativeStartTimeUs, this.drmInitData, this.fullSegmentEncryptionKeyUri, this.encryptionIv, this.byteRangeOffset, this.byteRangeLength, this.hasGapTag, updatedParts);
      }
   }

   /**
    * Plain holder that pairs a URI with the last media sequence and the last part index given for
    * it.
    */
   public static final class RenditionReport {
      public final long lastMediaSequence;
      public final int lastPartIndex;
      public final Uri uri;

      public RenditionReport(Uri uri, long lastMediaSequence, int lastPartIndex) {
         this.uri = uri;
         this.lastMediaSequence = lastMediaSequence;
         this.lastPartIndex = lastPartIndex;
      }
   }
}
