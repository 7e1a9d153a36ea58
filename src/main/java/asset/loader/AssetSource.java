package asset.loader;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface AssetSource {
    String getPath();
    File getFile();
    ByteBuffer readBuffer(String path);
    InputStream openStream(String path);
    void remove(String path);
}
