package app.upload;

import java.io.IOException;
import java.io.InputStream;

import o0Oo.Ou30070O8Oo_2;
import o0Oo.u300780o_2;

import qokio.OoO08o_2;
import qokio.o0o8u3007_2;
import qokio.u3007o0u3007o0;

public class InputStreamBody {
    /**
     * The stream is read only once, so a second write finds nothing left to copy.
     */
    public static u300780o_2 fromStream(final Ou30070O8Oo_2 contentType, final InputStream inputStream)
    {
        return new u300780o_2() {
            // content type
            @Override
            public Ou30070O8Oo_2 〇Ooo() {
                return contentType;
            }
            // copies the whole stream into the sink
            @Override
            public void 〇o〇0O〇0O(u3007o0u3007o0 sink) throws IOException {
                OoO08o_2 bufferedSrc=null;
                try {
                    bufferedSrc= o0o8u3007_2.oo0〇OO〇O8(inputStream);
                    sink.〇o08o(bufferedSrc);
                } finally {
                    // Runs even when the copy fails. bufferedSrc is still null here if wrapping
                    // the stream threw.
                    Ou3007u300700.u3007O8.〇O(bufferedSrc);
                }
            }

            // content length, taken from the bytes still available in the stream
            @Override
            public long O8〇oO8〇88() {
                try {
                    // available() only estimates the bytes readable without blocking, so the
                    // length may be less than the stream holds. Failure gives 0, not -1.
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }
        };
    }
}
