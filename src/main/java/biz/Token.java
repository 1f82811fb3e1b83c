package biz;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Token {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    public interface ResponseOrBuilder extends MessageOrBuilder {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        String[] descriptorData = {"\n\u000btoken.proto\u0012\u0003biz\"C\n\bResponse\u0012\n\n\u0002ID\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006Secret\u0018\u0002 \u0001(\t\u0012\r\n\u0005Token\u0018\u0003 \u0001(\t\u0012\f\n\u0004Expi\u0018\u0004 \u0001(\tb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Token.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        descriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"ID", "Secret", "Token", "Expi"});
    }

    public static final class Response extends GeneratedMessageV3 implements ResponseOrBuilder {
        public static final int EXPI_FIELD_NUMBER = 4;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int SECRET_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private volatile Object iD_;
        private volatile Object secret_;
        private volatile Object token_;
        private volatile Object expi_;
        private byte memoizedIsInitialized;
        private static final Response defaultInstance = new Response();
        private static final Parser<Response> parser = new AbstractParser<Response>() {
            @Override
            public Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new Response(input, extensionRegistry);
            }
        };

        private Response(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Response() {
            this.memoizedIsInitialized = -1;
            this.iD_ = "";
            this.secret_ = "";
            this.token_ = "";
            this.expi_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            this();
            try {
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.iD_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.secret_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.token_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.expi_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    makeExtensionsImmutable();
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Token.descriptor;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Token.descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Token.fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Builder.class);
        }

        @Override
        public Parser<Response> getParserForType() {
            return parser;
        }

        public String getID() {
            Object ref = this.iD_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.iD_ = s;
            return s;
        }

        public ByteString getIDBytes() {
            Object ref = this.iD_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.iD_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getSecret() {
            Object ref = this.secret_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.secret_ = s;
            return s;
        }

        public ByteString getSecretBytes() {
            Object ref = this.secret_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.secret_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.token_ = s;
            return s;
        }

        public ByteString getTokenBytes() {
            Object ref = this.token_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.token_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getExpi() {
            Object ref = this.expi_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.expi_ = s;
            return s;
        }

        public ByteString getExpiBytes() {
            Object ref = this.expi_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.expi_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getIDBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.iD_);
            }
            if (!getSecretBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.secret_);
            }
            if (!getTokenBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.token_);
            }
            if (!getExpiBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.expi_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getIDBytes().isEmpty()) {
                size2 = GeneratedMessageV3.computeStringSize(1, this.iD_);
            }
            if (!getSecretBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.secret_);
            }
            if (!getTokenBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.token_);
            }
            if (!getExpiBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(4, this.expi_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Response)) {
                return super.equals(obj);
            }
            Response other = (Response) obj;
            return getID().equals(other.getID()) && getSecret().equals(other.getSecret()) && getToken().equals(other.getToken()) && getExpi().equals(other.getExpi());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = (19 * 41) + getDescriptorForType().hashCode();
            int hash2 = (29 * ((53 * ((37 * ((53 * ((37 * ((53 * ((37 * ((53 * ((37 * hash) + 1)) + getID().hashCode())) + 2)) + getSecret().hashCode())) + 3)) + getToken().hashCode())) + 4)) + getExpi().hashCode())) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Response parseFrom(ByteString data) {
            try {
                return parser.parseFrom(data);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            try {
                return parser.parseFrom(data, extensionRegistry);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(byte[] data) {
            try {
                return parser.parseFrom(data);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            try {
                return parser.parseFrom(data, extensionRegistry);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(InputStream input) {
            try {
                return GeneratedMessageV3.parseWithIOException(parser, input);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                return GeneratedMessageV3.parseWithIOException(parser, input, extensionRegistry);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseDelimitedFrom(InputStream input) {
            try {
                return GeneratedMessageV3.parseDelimitedWithIOException(parser, input);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                return GeneratedMessageV3.parseDelimitedWithIOException(parser, input, extensionRegistry);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(CodedInputStream input) {
            try {
                return GeneratedMessageV3.parseWithIOException(parser, input);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                return GeneratedMessageV3.parseWithIOException(parser, input, extensionRegistry);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        public static Parser<Response> parser() {
            return parser;
        }

        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == defaultInstance ? new Builder() : new Builder().mergeResponse(this);
        }

        public static Builder newBuilder(Response copyFrom) {
            return defaultInstance.toBuilder().mergeResponse(copyFrom);
        }

        public static Response getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Response getDefaultInstanceForType() {
            return defaultInstance;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResponseOrBuilder {
            private Object iD_ = "";
            private Object secret_ = "";
            private Object token_ = "";
            private Object expi_ = "";

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Token.fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public Builder clear() {
                super.clear();
                this.iD_ = "";
                this.secret_ = "";
                this.token_ = "";
                this.expi_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Token.descriptor;
            }

            @Override
            public Response getDefaultInstanceForType() {
                return Response.getDefaultInstance();
            }

            @Override
            public Response build() {
                Response result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public Response buildPartial() {
                Response result = new Response(this);
                result.iD_ = this.iD_;
                result.secret_ = this.secret_;
                result.token_ = this.token_;
                result.expi_ = this.expi_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Response) {
                    return mergeResponse((Response) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeResponse(Response other) {
                if (other == Response.getDefaultInstance()) {
                    return this;
                }
                if (!other.getID().isEmpty()) {
                    this.iD_ = other.iD_;
                    onChanged();
                }
                if (!other.getSecret().isEmpty()) {
                    this.secret_ = other.secret_;
                    onChanged();
                }
                if (!other.getToken().isEmpty()) {
                    this.token_ = other.token_;
                    onChanged();
                }
                if (!other.getExpi().isEmpty()) {
                    this.expi_ = other.expi_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    Response parsedMessage = null;
                    Response result;
                    try {
                        try {
                            result = Response.parser.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (Response) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeResponse(parsedMessage);
                        }
                        throw th;
                    }
                    if (result != null) {
                        mergeResponse(result);
                    }
                    return this;
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                throw (T) th;
            }
        }
    }
}
