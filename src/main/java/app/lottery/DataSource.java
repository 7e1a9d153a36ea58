/*
 * Gives the program access to bundled assets and to one user text file in the app's private files
 * directory. openStream opens an asset and rejects it when no bytes are available, and readBuffer
 * builds on it to load a whole asset into a ByteBuffer. readText reads user.txt as UTF-8, and
 * write replaces its content. Checked exceptions from these methods reach callers unchecked,
 * through rethrow.
 */
package app.lottery;

import android.content.Context;

import asset.loader.AssetSource;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class DataSource implements AssetSource {
    public final Context context;

    public DataSource(Context context) {
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
    }

    @Override
    public InputStream openStream(String name) {
        try {
            InputStream inputStream = context.getAssets().open(name);
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(name)");
            // An asset that reports zero available bytes, such as an empty file, is treated as
            // missing.
            if (inputStream.available() > 0) {
                return inputStream;
            }
            // The stream is closed, and the exception is rethrown unchecked by the outer catch.
            inputStream.close();
            throw new IOException("Asset resource not found: " + name);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public File getFile() {
        // Each call builds the same path, user.txt in the files directory, which readText and
        // write share.
        return new File(context.getFilesDir(), "user.txt");
    }

    @Override
    public String readText() {
        try {
            File file = getFile();
            // A file that has never been written reads as the empty string, not as an error.
            if (!file.exists()) {
                return "";
            }
            Charset charset = kotlin.text.Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(charset, "charset");
            // The whole file is read in 8192-char chunks, using the charset UTF-8.
            Reader reader = new InputStreamReader(new FileInputStream(file), charset);
            String text;
            try {
                StringWriter stringWriter = new StringWriter();
                char[] array = new char[8192];
                while (true) {
                    int read = reader.read(array);
                    if (read < 0) {
                        break;
                    }
                    stringWriter.write(array, 0, read);
                }
                text = stringWriter.toString();
                Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // The reader goes to closeFinally on both paths: with the pending throwable on
                    // failure and with null on success.
                    kotlin.io.CloseableKt.closeFinally(reader, e);
                }
            }
            kotlin.io.CloseableKt.closeFinally(reader, null);
            return text;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void write(String text) {
        try {
            // FileWriter is opened without append, so the file is truncated and then holds exactly
            // text.
            FileWriter fileWriter = new FileWriter(getFile());
            try {
                // Closing the BufferedWriter flushes the text into the FileWriter. The FileWriter
                // is then closed as well, on success and on failure alike.
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.write(text);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(bufferedWriter, e);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(bufferedWriter, null);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fileWriter, e);
                }
            }
            kotlin.io.CloseableKt.closeFinally(fileWriter, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ByteBuffer readBuffer(String name) {
        try {
            // Because the asset is opened through openStream, an asset with no available bytes
            // throws IOException here too, before any buffer is made.
            InputStream inputStream = openStream(name);
            ByteBuffer buffer;
            try {
                // The output buffer starts at available() bytes or 8192, whichever is larger, and
                // grows as needed. Reading stops only at end of stream, so the count from
                // available() need not be exact.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                byte[] array = new byte[8192];
                while (true) {
                    int read = inputStream.read(array);
                    if (read < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(array, 0, read);
                }
                byte[] bytes = byteArrayOutputStream.toByteArray();
                Intrinsics.checkNotNullExpressionValue(bytes, "buffer.toByteArray()");
                // The wrapped buffer shares the byte array, with position 0 and limit equal to the
                // asset's length.
                buffer = ByteBuffer.wrap(bytes);
                Intrinsics.checkNotNullExpressionValue(buffer, "wrap(fis.readBytes())");
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(inputStream, e);
                }
            }
            kotlin.io.CloseableKt.closeFinally(inputStream, null);
            return buffer;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
