/*
 * Writes and reads values as a tag byte followed by the data, so several values can follow one
 * another in one stream. Handles Integer, Boolean, boolean[] and int[]; null (a null array
 * included) is written as its own tag and read back as null.
 */
package serial;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Serializer {

    private static final byte NULL = 0;
    private static final byte INTEGER = 1;
    private static final byte BOOLEAN = 2;
    private static final byte BOOLEAN_ARRAY = 3;
    private static final byte INT_ARRAY = 4;

    private Serializer() {
    }

    public static void write(Object value, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        if (value == null) {
            data.writeByte(NULL);
        } else if (value instanceof Integer) {
            data.writeByte(INTEGER);
            data.writeInt(((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            data.writeByte(BOOLEAN);
            data.writeBoolean(((Boolean) value).booleanValue());
        } else if (value instanceof boolean[]) {
            boolean[] array = (boolean[]) value;
            data.writeByte(BOOLEAN_ARRAY);
            data.writeInt(array.length);
            for (int i = 0; i < array.length; i++) {
                data.writeBoolean(array[i]);
            }
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            data.writeByte(INT_ARRAY);
            data.writeInt(array.length);
            for (int i = 0; i < array.length; i++) {
                data.writeInt(array[i]);
            }
        } else {
            throw new IOException("Cannot serialize " + value.getClass().getName());
        }
        data.flush();
    }

    /**
     * Reads the next value. The second argument is not needed to tell the type, which the stream
     * holds; callers pass null.
     */
    public static Object read(InputStream in, Object hint) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte tag = data.readByte();
        switch (tag) {
        case NULL:
            return null;
        case INTEGER:
            return new Integer(data.readInt());
        case BOOLEAN:
            return new Boolean(data.readBoolean());
        case BOOLEAN_ARRAY: {
            boolean[] array = new boolean[data.readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = data.readBoolean();
            }
            return array;
        }
        case INT_ARRAY: {
            int[] array = new int[data.readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = data.readInt();
            }
            return array;
        }
        default:
            throw new IOException("Unknown tag " + tag);
        }
    }
}
