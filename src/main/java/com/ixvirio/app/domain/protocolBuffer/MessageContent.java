/*
 * Holds a message's content as up to four optional sub-messages (text, photo, voice and video),
 * encoded with protocol buffers lite as fields 1 to 4. Callers read through has/get accessors,
 * where get returns the sub-type's default instance when the field is unset. All changes go
 * through the nested Builder, which copies its instance before each change and then calls the
 * private setters, mergers and clearers. Wire decoding runs in dynamicMethod's MERGE_FROM_STREAM
 * branch, and encoding runs through writeTo and the cached getSerializedSize. A frozen shared
 * default instance seeds new builders, backs the parse methods and backs the lazily created
 * parser.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * 消息内容：文字/图片/语音/视频
 * Protobuf type {@code MessageContent}
 */
public final class MessageContent extends GeneratedMessageLite<MessageContent, MessageContent.Builder>
        implements MessageContentOrBuilder {
    /**
     * Wire field numbers; writeTo, getSerializedSize and the tag cases in MERGE_FROM_STREAM repeat
     * these values as literals, so a change here must be made there too.
     */
    public static final int TEXT_FIELD_NUMBER = 1;
    public static final int PHOTO_FIELD_NUMBER = 2;
    public static final int VOICE_FIELD_NUMBER = 3;
    public static final int VIDEO_FIELD_NUMBER = 4;
    /**
     * Immutable empty message used as the parse prototype, the seed of every new Builder and the
     * result of getDefaultInstance.
     */
    private static final MessageContent DEFAULT_INSTANCE;
    /**
     * Created lazily under double-checked locking in GET_PARSER; volatile so other threads see a
     * fully constructed parser.
     */
    private static volatile Parser<MessageContent> PARSER;

    static {
        DEFAULT_INSTANCE = new MessageContent();
        // Freezing the shared instance means every builder seeded from it must copy before
        // writing, which Builder's copyOnWrite does.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * A null field means unset: has* tests for null, and writeTo and getSerializedSize skip null
     * fields entirely.
     */
    private Text text_;
    private Photo photo_;
    private Voice voice_;
    private Video video_;
    private MessageContent() {
    }

    /**
     * Rejects null with NullPointerException; unsetting goes through clearText instead. Reached
     * only from Builder after copyOnWrite.
     */
    private void setText(Text text) {
        if (text == null) {
            throw new NullPointerException();
        } else {
            this.text_ = text;
        }
    }

    private void setText(Text.Builder builder) {
        this.text_ = (Text) builder.build();
    }

    /**
     * If a non-default text is already set, merges the argument into a copy of it through a Text
     * builder; otherwise the argument replaces the field outright, so merging into an unset or
     * default field stores the argument object itself.
     */
    private void mergeText(Text text) {
        if (this.text_ != null && this.text_ != Text.getDefaultInstance()) {
            this.text_ = Text.newBuilder(this.text_).mergeFrom(text).buildPartial();
        } else {
            this.text_ = text;
        }

    }

    /**
     * Back to null, so hasText becomes false and the field is no longer written.
     */
    private void clearText() {
        this.text_ = null;
    }

    public boolean hasText() {
        return this.text_ != null;
    }

    /**
     * Never returns null: an unset field yields Text's default instance, so only hasText tells
     * unset apart from set-but-empty.
     */
    public Text getText() {
        return this.text_ == null ? Text.getDefaultInstance() : this.text_;
    }

    /**
     * Photo methods follow the same null, merge and default rules as the text ones.
     */
    private void setPhoto(Photo photo) {
        if (photo == null) {
            throw new NullPointerException();
        } else {
            this.photo_ = photo;
        }
    }

    private void setPhoto(Photo.Builder builder) {
        this.photo_ = (Photo) builder.build();
    }

    private void mergePhoto(Photo photo) {
        if (this.photo_ != null && this.photo_ != Photo.getDefaultInstance()) {
            this.photo_ = Photo.newBuilder(this.photo_).mergeFrom(photo).buildPartial();
        } else {
            this.photo_ = photo;
        }

    }

    private void clearPhoto() {
        this.photo_ = null;
    }

    public boolean hasPhoto() {
        return this.photo_ != null;
    }

    public Photo getPhoto() {
        return this.photo_ == null ? Photo.getDefaultInstance() : this.photo_;
    }

    /**
     * Voice methods follow the same null, merge and default rules as the text ones.
     */
    private void setVoice(Voice voice) {
        if (voice == null) {
            throw new NullPointerException();
        } else {
            this.voice_ = voice;
        }
    }

    private void setVoice(Voice.Builder builder) {
        this.voice_ = (Voice) builder.build();
    }

    private void mergeVoice(Voice voice) {
        if (this.voice_ != null && this.voice_ != Voice.getDefaultInstance()) {
            this.voice_ = Voice.newBuilder(this.voice_).mergeFrom(voice).buildPartial();
        } else {
            this.voice_ = voice;
        }

    }

    private void clearVoice() {
        this.voice_ = null;
    }

    public boolean hasVoice() {
        return this.voice_ != null;
    }

    public Voice getVoice() {
        return this.voice_ == null ? Voice.getDefaultInstance() : this.voice_;
    }

    /**
     * Video methods follow the same null, merge and default rules as the text ones.
     */
    private void setVideo(Video video) {
        if (video == null) {
            throw new NullPointerException();
        } else {
            this.video_ = video;
        }
    }

    private void setVideo(Video.Builder builder) {
        this.video_ = (Video) builder.build();
    }

    private void mergeVideo(Video video) {
        if (this.video_ != null && this.video_ != Video.getDefaultInstance()) {
            this.video_ = Video.newBuilder(this.video_).mergeFrom(video).buildPartial();
        } else {
            this.video_ = video;
        }

    }

    private void clearVideo() {
        this.video_ = null;
    }

    public boolean hasVideo() {
        return this.video_ != null;
    }

    public Video getVideo() {
        return this.video_ == null ? Video.getDefaultInstance() : this.video_;
    }

    /**
     * Writes each set field as a length-delimited message in field order 1 to 4; unset fields emit
     * nothing, so a message with no fields set encodes to zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.text_ != null) {
            output.writeMessage(1, this.getText());
        }

        if (this.photo_ != null) {
            output.writeMessage(2, this.getPhoto());
        }

        if (this.voice_ != null) {
            output.writeMessage(3, this.getVoice());
        }

        if (this.video_ != null) {
            output.writeMessage(4, this.getVideo());
        }

    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; later calls return the cached value, which stays
        // correct only because the instance is not changed after building, as Builder copies
        // before mutating.
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.text_ != null) {
                // Counts tag, length prefix and nested bytes; e.g. a text encoding to 5 bytes
                // costs 1 tag byte + 1 length byte + 5 = 7.
                size += CodedOutputStream.computeMessageSize(1, this.getText());
            }

            if (this.photo_ != null) {
                size += CodedOutputStream.computeMessageSize(2, this.getPhoto());
            }

            if (this.voice_ != null) {
                size += CodedOutputStream.computeMessageSize(3, this.getVoice());
            }

            if (this.video_ != null) {
                size += CodedOutputStream.computeMessageSize(4, this.getVideo());
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype to the matching
     * GeneratedMessageLite helper, which throws InvalidProtocolBufferException on malformed input.
     */
    public static MessageContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageContent parseFrom(InputStream input) throws IOException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several messages can be read
     * one after another from one stream.
     */
    public static MessageContent parseDelimitedFrom(InputStream input) throws IOException {
        return (MessageContent) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageContent) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageContent parseFrom(CodedInputStream input) throws IOException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MessageContent) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the frozen default instance; the builder copies it before its first write.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder());
    }

    public static Builder newBuilder(MessageContent prototype) {
        // Starts empty and merges prototype in, so the builder begins with prototype's set fields.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single dispatch point the lite runtime calls for new instances, builders, merging, stream
     * parsing, the default instance and the parser; any other request throws
     * UnsupportedOperationException.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageContent();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Applies the runtime's visitor to each of the four field pairs of this and other,
                // stores each result back into this instance and returns this.
                Visitor visitor = (Visitor) arg0;
                MessageContent other = (MessageContent) arg1;
                this.text_ = (Text) visitor.visitMessage(this.text_, other.text_);
                this.photo_ = (Photo) visitor.visitMessage(this.photo_, other.photo_);
                this.voice_ = (Voice) visitor.visitMessage(this.voice_, other.voice_);
                this.video_ = (Video) visitor.visitMessage(this.video_, other.video_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag after tag until end of input or an end-group tag.
                boolean done = false;

                while (!done) {
                    try {
                        // A tag is fieldNumber << 3 | wireType, with wire type 2 for
                        // length-delimited data; e.g. field 2 gives 2 << 3 | 2 = 18, so cases 10,
                        // 18, 26 and 34 are fields 1 to 4.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at end of input.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                Text.Builder subBuilder = null;
                                // A second occurrence of the same field merges into the earlier
                                // value instead of replacing it: the old value is captured as a
                                // builder before the new one is read, then the new one is merged
                                // on top.
                                if (this.text_ != null) {
                                    subBuilder = this.text_.toBuilder();
                                }

                                this.text_ = (Text) input.readMessage(Text.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.text_);
                                    this.text_ = subBuilder.buildPartial();
                                }
                                break;
                            case 18:
                                Photo.Builder subBuilder2 = null;
                                if (this.photo_ != null) {
                                    subBuilder2 = this.photo_.toBuilder();
                                }

                                this.photo_ = (Photo) input.readMessage(Photo.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.photo_);
                                    this.photo_ = subBuilder2.buildPartial();
                                }
                                break;
                            case 26:
                                Voice.Builder subBuilder3 = null;
                                if (this.voice_ != null) {
                                    subBuilder3 = this.voice_.toBuilder();
                                }

                                this.voice_ = (Voice) input.readMessage(Voice.parser(), extensionRegistry);
                                if (subBuilder3 != null) {
                                    subBuilder3.mergeFrom(this.voice_);
                                    this.voice_ = subBuilder3.buildPartial();
                                }
                                break;
                            case 34:
                                Video.Builder subBuilder4 = null;
                                if (this.video_ != null) {
                                    subBuilder4 = this.video_.toBuilder();
                                }

                                this.video_ = (Video) input.readMessage(Video.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom(this.video_);
                                    this.video_ = subBuilder4.buildPartial();
                                }
                                break;
                            default:
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that records this partly filled instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into an InvalidProtocolBufferException
                        // first, keeping only the error message text.
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // MERGE_FROM_STREAM falls through to here once its loop ends, so it too returns the
            // default instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The outer check skips the lock once the parser exists; the inner check stops two
                // threads that both passed the outer check from each creating a parser.
                if (PARSER == null) {
                    synchronized (MessageContent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static MessageContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageContent> parser() {
        // Returns the same lazily created parser that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a private instance that every mutator first copies via copyOnWrite, so messages
     * already built are untouched by later changes; getters read the current instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageContent, Builder>
            implements MessageContentOrBuilder {
        private Builder() {
            // Seeded with the frozen default instance, which the first copyOnWrite replaces with a
            // mutable copy.
            super(MessageContent.DEFAULT_INSTANCE);
        }

        public boolean hasText() {
            return ((MessageContent) this.instance).hasText();
        }

        public Text getText() {
            return ((MessageContent) this.instance).getText();
        }

        /**
         * Each mutator returns this for chaining; null values fail with the NullPointerException
         * thrown by MessageContent.setText.
         */
        public Builder setText(Text value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setText(value);
            return this;
        }

        public Builder setText(Text.Builder builderForValue) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setText(builderForValue);
            return this;
        }

        public Builder mergeText(Text value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).mergeText(value);
            return this;
        }

        public Builder clearText() {
            this.copyOnWrite();
            ((MessageContent) this.instance).clearText();
            return this;
        }

        /**
         * Photo, voice and video methods below repeat the text pattern: copy, delegate, return
         * this.
         */
        public boolean hasPhoto() {
            return ((MessageContent) this.instance).hasPhoto();
        }

        public Photo getPhoto() {
            return ((MessageContent) this.instance).getPhoto();
        }

        public Builder setPhoto(Photo value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setPhoto(value);
            return this;
        }

        public Builder setPhoto(Photo.Builder builderForValue) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setPhoto(builderForValue);
            return this;
        }

        public Builder mergePhoto(Photo value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).mergePhoto(value);
            return this;
        }

        public Builder clearPhoto() {
            this.copyOnWrite();
            ((MessageContent) this.instance).clearPhoto();
            return this;
        }

        public boolean hasVoice() {
            return ((MessageContent) this.instance).hasVoice();
        }

        public Voice getVoice() {
            return ((MessageContent) this.instance).getVoice();
        }

        public Builder setVoice(Voice value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setVoice(value);
            return this;
        }

        public Builder setVoice(Voice.Builder builderForValue) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setVoice(builderForValue);
            return this;
        }

        public Builder mergeVoice(Voice value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).mergeVoice(value);
            return this;
        }

        public Builder clearVoice() {
            this.copyOnWrite();
            ((MessageContent) this.instance).clearVoice();
            return this;
        }

        public boolean hasVideo() {
            return ((MessageContent) this.instance).hasVideo();
        }

        public Video getVideo() {
            return ((MessageContent) this.instance).getVideo();
        }

        public Builder setVideo(Video value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setVideo(value);
            return this;
        }

        public Builder setVideo(Video.Builder builderForValue) {
            this.copyOnWrite();
            ((MessageContent) this.instance).setVideo(builderForValue);
            return this;
        }

        public Builder mergeVideo(Video value) {
            this.copyOnWrite();
            ((MessageContent) this.instance).mergeVideo(value);
            return this;
        }

        public Builder clearVideo() {
            this.copyOnWrite();
            ((MessageContent) this.instance).clearVideo();
            return this;
        }
    }
}
