/*
 * SaveFile that can also read a path as a ByteBuffer or InputStream.
 */
package asset.loader;

import java.io.InputStream;
import java.nio.ByteBuffer;

import loader.SaveFile;

public interface AssetSource extends SaveFile {
    ByteBuffer readBuffer(String path);
    InputStream openStream(String path);
}
