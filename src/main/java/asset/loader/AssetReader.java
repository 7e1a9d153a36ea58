package asset.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.SaveManager;
import graphics.BitmapAsset;
import graphics.BitmapDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AssetReader {
    public static final SkipReader skipReader = new SkipReader();
    public static String basePath = "";
    public static final AssetReader.BlockReader blockReader = new AssetReader.BlockReader();
    /**
     * Reads the type 1 entry named path and decodes it with SaveManager.bitmapDecoder. The stream
     * is closed before the null check, also when reading or decoding throws, and a null bitmap
     * becomes an undeclared IOException.
     */
    public static BitmapAsset loadBitmap(String path) {
        AssetReader.BlockReader reader = blockReader;
        InputStream input = findEntry(1, path);
        BitmapAsset bitmap;
        try {
            byte[] bytes = reader.readBlock(input);
            BitmapDecoder decoder = SaveManager.bitmapDecoder;
            // The helper always throws, so the throw null after it is never reached.
            if (decoder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            bitmap = decoder.decode(bytes, bytes.length);
        } finally {
            // A failed close is only printed, so the decoded result is still returned.
            closeQuietly(input);
        }

        if (bitmap == null) {
            throw sneakyThrow(new IOException("There is no bitmap id " + path));
        }

        return bitmap;
    }

    /**
     * Reads the type 2 entry named path as UTF-8 text and closes the stream, also when reading throws.
     */
    public static String loadString(String path) {
        InputStream input = findEntry(2, path);
        String text;
        try {
            byte[] data = blockReader.readBlock(input);
            text = new String(data, Charsets.UTF_8);
        } finally {
            closeQuietly(input);
        }


        return text;
    }

    // Walks the asset pack entry by entry and returns the stream positioned at the requested entry's data.
    public static InputStream findEntry(int type, String path) {
        String base = basePath;

        AssetSource source = SaveManager.assetSource;
        if (source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        // Each call opens a new stream at basePath and scans it from the start. The caller owns
        // the returned stream and must close it; a failed lookup closes it here.
        InputStream input = source.openStream(base);

        try {
            while (true) {
                // An empty or exhausted pack ends the scan with "Asset is not found".
                if (input.available() <= 0) {
                    break;
                }

                int entryType = blockReader.readInt(input);
                // A type of -1 ends the scan.
                if (entryType == -1) {
                    break;
                }

                byte[] bytes = blockReader.readBlock(input);
                String name = new String(bytes, Charsets.UTF_8);
                if (entryType == type && Intrinsics.areEqual(name, path)) {
                    return input;
                }

                // Only types 1 and 2 have a data block to skip. For any other type, the next entry
                // header follows the name directly.
                if (entryType == 1) {
                    skipReader.skipBlock(input);
                } else if (entryType == 2) {
                    skipReader.skipBlock(input);
                }
            }
        } catch (IOException readError) {
            // Read errors come back unchecked and carry the requested path.
            closeQuietly(input);
            throw new RuntimeException("Error during get resource " + path + ", " + readError);
        }

        closeQuietly(input);
        throw new RuntimeException("Asset is not found. " + path);
    }

    private static void closeQuietly(InputStream input) {
        try {
            input.close();
        } catch (IOException closeError) {
            closeError.printStackTrace();
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class BlockReader {

        // Little-endian 32-bit integer.
        public final int readInt(InputStream input) {
            byte[] data = new byte[4];

            try {
                // A stream may return fewer bytes per read, so reading goes on until data is full.
                new DataInputStream(input).readFully(data);
            } catch (IOException readError) {
                readError.printStackTrace();
            }

            // The masks keep sign-extended low bytes out of the higher bytes. For example, bytes
            // 0x10 0x01 0x00 0x00 give 0x0110 = 272.
            return data[0] & 255 | data[1] << 8 & '\uff00' | data[2] << 16 & 16711680 | data[3] << 24;
        }

        public final byte[] readBlock(InputStream input) {
            int size = readInt(input);
            // A negative length throws NegativeArraySizeException.
            byte[] data = new byte[size];

            try {
                // A stream may return fewer bytes per read, so reading goes on until data is full.
                new DataInputStream(input).readFully(data);
            } catch (IOException readError) {
                readError.printStackTrace();
            }


            return data;
        }
    }

    public static final class SkipReader {

        public final byte[] skipBlock(InputStream input) {
            byte[] data = new byte[4];

            try {
                // A stream may return fewer bytes per read, so reading goes on until data is full.
                new DataInputStream(input).readFully(data);
            } catch (IOException readError) {
                readError.printStackTrace();
            }

            // This is the same little-endian decoding as readInt, widened to long. The method
            // always returns null.
            long size = data[0] & 255 | data[1] << 8 & '\uff00' | data[2] << 16 & 16711680 | data[3] << 24;

            try {
                // skip may stop short, so it goes on until size bytes are passed or the stream ends.
                while (size > 0) {
                    long skipped = input.skip(size);
                    if (skipped <= 0) {
                        if (input.read() < 0) {
                            break;
                        }
                        skipped = 1;
                    }
                    size -= skipped;
                }
            } catch (IOException skipError) {
                skipError.printStackTrace();
            }


            return null;
        }
    }
}
