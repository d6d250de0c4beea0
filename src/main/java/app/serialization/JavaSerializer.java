/*
 * Implements Serializer with Java object streams: write wraps the stream in an ObjectOutputStream
 * and writes one object, and read2 reads one object back. IO and class-lookup failures are logged
 * and turned into null or false.
 */
package app.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import util.LogUtil;
import util.BackgroundExecutor;

/**
 * @Description: Java序列化器实现
 */
public class JavaSerializer implements Serializer {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read2(InputStream is, Type type) {
        T t = null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(is);
            // The type argument is unused and the cast is unchecked, so a wrong type surfaces as
            // ClassCastException where the caller uses the result.
            t = (T) in.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            LogUtil.log(ex);
        } finally {
            // Passes the wrapper to BackgroundExecutor.close when it was built, otherwise the raw
            // stream.
            BackgroundExecutor.close(in != null ? in : is);
        }
        return t;
    }

    @Override
    public boolean write(OutputStream os, Object data) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(os);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (IOException ex) {
            LogUtil.log(ex);
        } finally {
            BackgroundExecutor.close(out);
        }
        return false;
    }

}
