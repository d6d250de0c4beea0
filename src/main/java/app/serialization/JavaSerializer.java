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
        ObjectInputStream os = null;
        try {
            // This constructor already reads the stream header, so an empty or malformed stream
            // fails here and yields null.
            os = new ObjectInputStream(is);
            Object obj = null;
            obj = os.readObject();
            t = (T) obj;
        } catch (IOException | ClassNotFoundException ex) {
            LogUtil.log(ex);
        } finally {
            BackgroundExecutor.close(os != null ? os : is);
        }
        return t;
    }

    @Override
    public boolean write(OutputStream os, Object obj) {
        ObjectOutputStream os2 = null;
        try {
            os2 = new ObjectOutputStream(os);
            os2.writeObject(obj);
            os2.flush();
            return true;
        } catch (IOException ex) {
            LogUtil.log(ex);
        } finally {
            BackgroundExecutor.close(os2);
        }
        return false;
    }

}
