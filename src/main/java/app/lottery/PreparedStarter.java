/*
 * Starts a MediaPlayer as soon as its asynchronous preparation finishes, and closes the asset file
 * descriptor it was prepared from.
 */
package app.lottery;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedStarter implements MediaPlayer.OnPreparedListener {
    public final AssetFileDescriptor descriptor;
    public final MediaPlayer player;

    public PreparedStarter(AssetFileDescriptor descriptor, MediaPlayer player) {
        this.descriptor = descriptor;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            AssetFileDescriptor descriptor = this.descriptor;
            MediaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(descriptor, "$afd");
            Intrinsics.checkNotNullParameter(player, "$player");
            // The stored player is started rather than the callback's argument. BgmPlayer.play
            // registers this listener on that same player, so the two are one object.
            descriptor.close();
            player.start();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
