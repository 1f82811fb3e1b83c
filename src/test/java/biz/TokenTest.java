/*
 * Checks the generated Token.Response against bytes written by hand with CodedOutputStream: fields
 * 1 to 4 as strings, optionally with an unknown int64 field 9 in between. The tests cover parsing
 * from a byte array, a ByteString, a stream and a builder, and exact reserialization. They also
 * cover equality and hashing, the skipping of unknown fields and the failure on truncated input.
 */
package biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class TokenTest {

    /**
     * Writes the fields in tag order 1, 2, 3, 4, which is the order protobuf serializes known
     * fields, so toByteArray can reproduce the bytes exactly; unknownField puts tag 9 with value
     * 77 between secret and token.
     */
    private static byte[] response(String id, String secret, String token, String expi, boolean unknownField) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, id);
        out.writeString(2, secret);
        if (unknownField) {
            // Tag 9 is not a Response field; the tests expect the parser to skip it, so equality
            // with the plain message holds.
            out.writeInt64(9, 77);
        }
        out.writeString(3, token);
        out.writeString(4, expi);
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void aResponseParsesFromEveryFormAndSerializesBack() throws Exception {
        byte[] data = response("user-1", "s3cret", "tok-abc", "2027-01-01", false);

        Token.Response parsed = Token.Response.parseFrom(data);
        assertEquals(Arrays.asList("user-1", "s3cret", "tok-abc", "2027-01-01"),
                Arrays.asList(parsed.getID(), parsed.getSecret(), parsed.getToken(), parsed.getExpi()));
        // Byte equality holds here because no unknown field was written and the fields are in tag
        // order.
        assertArrayEquals(data, parsed.toByteArray());
        assertEquals(parsed, Token.Response.parseFrom(ByteString.copyFrom(data)));
        assertEquals(parsed, Token.Response.parseFrom(new ByteArrayInputStream(data)));
        assertEquals(parsed, Token.Response.newBuilder().mergeFrom(data).build());
    }

    @Test
    public void equalResponsesHashAlikeAndUnknownFieldsAreSkipped() throws Exception {
        Token.Response plain = Token.Response.parseFrom(response("user-1", "s3cret", "tok-abc", "2027-01-01", false));
        Token.Response withUnknown = Token.Response.parseFrom(response("user-1", "s3cret", "tok-abc", "2027-01-01", true));
        Token.Response other = Token.Response.parseFrom(response("user-2", "s3cret", "tok-abc", "2027-01-01", false));

        assertEquals(plain, withUnknown);
        assertEquals(plain.hashCode(), withUnknown.hashCode());
        assertNotEquals(plain, other);
        assertNotEquals(plain.hashCode(), other.hashCode());
    }

    @Test
    public void truncatedBytesFail() throws Exception {
        byte[] data = response("user-1", "s3cret", "tok-abc", "2027-01-01", false);

        // Cutting three bytes ends the input inside the ten-byte expi value, which is shorter than
        // its declared length, so the parser must report truncation.
        assertThrows(InvalidProtocolBufferException.class, () -> Token.Response.parseFrom(Arrays.copyOf(data, data.length - 3)));
    }
}
