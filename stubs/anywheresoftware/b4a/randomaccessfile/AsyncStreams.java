// Stand-in for B4A's AsyncStreams: reads the input on a thread and raises <event>_newdata(bytes)
// on the main thread for what arrives; writes to the output.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
    private InputStream in;
    private OutputStream out;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.in = in;
        this.out = out;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int count; (count = in.read(buffer)) > 0; ) {
                    byte[] data = Arrays.copyOf(buffer, count);
                    BA.handler.post(() -> ba.raiseEvent(this, eventName + "_newdata", (Object) data));
                }
            } catch (IOException e) {
                // the link was closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    public void Close() throws IOException {
        if (in != null) {
            in.close();
            out.close();
        }
        in = null;
        out = null;
    }
}
