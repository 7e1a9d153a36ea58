/*
 * GxRenderer fills SaveManager.instance with the asset source through this interface.
 */
package loader;

import java.io.File;

/** The save half of asset.loader.AssetSource: the one text file the game state is kept in. */
public interface SaveFile {
    File getFile();

    String readText();

    void write(String text);
}
