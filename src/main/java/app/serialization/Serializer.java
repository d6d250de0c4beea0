/*
 * Reads one object of a given Type from a stream, or writes one, reporting success.
 */
package app.serialization;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * @Description: 序列化器
 */
public interface Serializer {

    <T> T read2(InputStream is, final Type type);

    boolean write(OutputStream os, Object data);

}
