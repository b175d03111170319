/*
 * Parses a message with four int32 fields and two nested SettingsEntry messages from a
 * ProtoReader, and keeps any fields it does not recognise as raw bytes. PARSER is the entry point
 * for reading: each parse runs the stream constructor, which fills the value fields and records in
 * bitField0 which ones were present. A single shared default instance is built through the no-init
 * constructor and then given default values by initFields.
 */
package unnamed;

import java.io.IOException;

public final class RequestSettings  extends
        LiteMessage.ExtendableMessage<RequestSettings> {
    // Use RequestSettings.newBuilder() to construct.
    private RequestSettings(LiteMessage.ExtendableBuilder<RequestSettings, ?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; it starts with no unknown fields and no parsed data.
     */
    private RequestSettings(boolean noInit) { this.unknownFields = ByteSequence.EMPTY; }

    /**
     * Reads tags until tag 0 (end of input). A tag is the field number shifted left by three, OR'd
     * with the wire type: 8 is field 1 as a varint, and 26 is field 3 length-delimited (3<<3|2).
     */
    private RequestSettings(
            ProtoReader input,
            ExtensionRegistry extensionRegistry)
            throws InvalidProtoException {
        initFields();
        ByteSequence.Output unknownFieldsOutput = ByteSequence.newOutput();
        // Unrecognised fields are re-encoded into this stream, so they can be written back out
        // unchanged later.
        ProtoWriter unknownFieldsCodedOutput = ProtoWriter.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // A false result from parseUnknownField also ends the loop.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        firstValue = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        secondValue = input.readInt32();
                        break;
                    }
                    case 26: {
                        SettingsEntry.Builder subBuilder = null;
                        // If the field was already read, the new occurrence is merged into the
                        // earlier value instead of replacing it, so a message split across
                        // repeated fields comes out combined.
                        if (((bitField0 & 0x00000004) == 0x00000004)) {
                            subBuilder = firstNested.toBuilder();
                        }
                        firstNested = input.readMessage(SettingsEntry.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(firstNested);
                            firstNested = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000004;
                        break;
                    }
                    case 34: {
                        SettingsEntry.Builder subBuilder = null;
                        // Same merge rule as the first nested entry, using this field's own
                        // presence bit.
                        if (((bitField0 & 0x00000010) == 0x00000010)) {
                            subBuilder = secondNested.toBuilder();
                        }
                        secondNested = input.readMessage(SettingsEntry.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(secondNested);
                            secondNested = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000010;
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000008;
                        thirdValue = input.readInt32();
                        break;
                    }
                    case 48: {
                        bitField0 |= 0x00000020;
                        fourthValue = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtoException e) {
            // Attaches the partly filled message so the caller can see what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rethrown as the parser's own exception type, also carrying the
            // partial message.
            throw new InvalidProtoException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                // Runs in a finally block, so unknownFields is assigned even when flushing throws.
                unknownFields = unknownFieldsOutput.toByteSequence();
            }
            // Runs on both success and failure, after unknown fields are set.
            makeExtensionsImmutable();
        }
    }

    private static final RequestSettings defaultInstance = new RequestSettings(true);
    static {
        // Fills in field defaults, because the no-init constructor skips initFields.
        defaultInstance.initFields();
    }
    public static RequestSettings getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public RequestSettings getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final ByteSequence unknownFields;

    public static ProtoParser<RequestSettings> PARSER =
            new AbstractProtoParser<RequestSettings>() {
                @Override
                public RequestSettings parsePartialFrom(
                        ProtoReader input,
                        ExtensionRegistry extensionRegistry)
                        throws InvalidProtoException {
                    // Each call builds a new instance; the registry is passed down to nested
                    // SettingsEntry parsing.
                    return new RequestSettings(input, extensionRegistry);
                }
            };

    @Override
    public ProtoParser<RequestSettings> getParserForType() {
        return PARSER;
    }

    /**
     * Presence bits: each field read by the parser ORs in its own mask, so a missing field is told
     * apart from one holding zero.
     */
    private int bitField0;
    private int firstValue;

    private int secondValue;

    private SettingsEntry firstNested;

    private SettingsEntry secondNested;

    private int thirdValue;

    private int fourthValue;
}
