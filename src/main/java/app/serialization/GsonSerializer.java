/*
 * Implements Serializer with Gson: read2 looks up a TypeAdapter for the requested reflective type
 * and parses the stream, and write converts the object to a JSON string and writes its bytes. Both
 * methods log failures and report them as null or false instead of throwing. Both pass the stream
 * to BackgroundExecutor.close when they finish.
 */
package app.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

import util.LogUtil;
import util.BackgroundExecutor;

/**
 * @Description: Json序列化器
 */
public class GsonSerializer implements Serializer {

    /**
     * Replaced by each constructor; the gson argument is checked with
     * BackgroundExecutor.checkNotNull first.
     */
    public Gson mGson = new Gson();

    public GsonSerializer(Gson gson) {
        BackgroundExecutor.checkNotNull(gson, "gson ==null");
        mGson = gson;
    }

    @Override
    public <T> T read2(InputStream is, Type type) {
        try {
            TypeToken t = TypeToken.get(type);
            TypeAdapter adapter = mGson.getAdapter(t);
            // InputStreamReader uses the platform default charset, matching getBytes in write.
            JsonReader us = mGson.newJsonReader(new InputStreamReader(is));
            return (T) adapter.read(us);
        } catch (JsonIOException | IOException | ConcurrentModificationException | JsonSyntaxException ex) {
            LogUtil.log(ex.getMessage());
        } catch (Exception ex) {
            LogUtil.log(ex.getMessage());
        } finally {
            BackgroundExecutor.close(is);
        }
        return null;
    }

    @Override
    public boolean write(OutputStream os, Object data) {
        try {
            String json = mGson.toJson(data);
            byte[] bytes = json.getBytes();
            os.write(bytes, 0, bytes.length);
            os.flush();
            return true;
        } catch (JsonIOException | JsonSyntaxException | ConcurrentModificationException | IOException ex) {
            LogUtil.log(ex.getMessage());
        } catch (Exception ex) {
            LogUtil.log(ex.getMessage());
        } finally {
            BackgroundExecutor.close(os);
        }
        return false;
    }

    public GsonSerializer() {
        mGson = new Gson();
    }
}
