/*
 * Plays audio assets by file name, keeping one MediaPlayer per name in the players map. play
 * builds a fresh player for a name, releasing any earlier one, and hands it to PreparedStarter,
 * which starts playback once asynchronous preparation ends. pause() and resume() work as a pair
 * through the keys that pause() records in pausedKeys. pause(String) pauses without recording
 * anything, so resume() does not restart what it paused.
 */
package app.lottery;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import platform.AudioPlayer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class BgmPlayer implements AudioPlayer {
    public Context context;
    public final HashMap<String, MediaPlayer> players;
    public final ArrayList<String> pausedKeys;

    public BgmPlayer(Context context) {
        new MediaPlayer();
        players = new HashMap<>();
        pausedKeys = new ArrayList<>();
        // Only the application context is kept, so the players never hold on to a shorter-lived
        // context passed in by the caller.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
    }

    @Override
    public void play(String fileName, boolean loop) {
        try {
            // A second play of the same name stops and releases the old player first, and the put
            // below overwrites its map entry, so at most one player exists per name.
            if (players.containsKey(fileName)) {
                MediaPlayer mediaPlayer = players.get(fileName);
                Intrinsics.checkNotNull(mediaPlayer);
                mediaPlayer.stop();
                MediaPlayer mediaPlayer1 = players.get(fileName);
                Intrinsics.checkNotNull(mediaPlayer1);
                mediaPlayer1.release();
            }

            AssetFileDescriptor descriptor = context.getAssets().openFd(fileName);

            Intrinsics.checkNotNullExpressionValue(descriptor, "context.assets.openFd(fileName)");
            MediaPlayer musicPlayer = new MediaPlayer();
            musicPlayer.setLooping(loop);
            musicPlayer.setVolume(1.0f, 1.0f);
            musicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            musicPlayer.setOnPreparedListener(new PreparedStarter(descriptor, musicPlayer));
            // Preparation runs in the background and this method returns at once. Playback begins
            // only when PreparedStarter's onPrepared runs, which also closes the descriptor.
            musicPlayer.prepareAsync();
            players.put(fileName, musicPlayer);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void pause() {
        for (String key : players.keySet()) {
            MediaPlayer mediaPlayer = players.get(key);
            // Only players that are playing are recorded, so resume restarts just those. A
            // player still preparing is skipped.
            boolean playing = false;
            if (mediaPlayer != null) {
                playing = mediaPlayer.isPlaying();
            }
            if (playing) {
                pausedKeys.add(key);
                MediaPlayer pausedPlayer = players.get(key);
                Intrinsics.checkNotNull(pausedPlayer);
                pausedPlayer.pause();
            }
        }
    }

    @Override
    public void resume() {
        // Each recorded key must still be in players, or checkNotNull throws a
        // NullPointerException. Clearing the list afterwards lets the next pause() start a fresh
        // record.
        for (String key : pausedKeys) {
            MediaPlayer player = players.get(key);
            Intrinsics.checkNotNull(player);
            player.start();
        }
        pausedKeys.clear();
    }

    @Override
    public void pause(String key) {
        // An empty key pauses every player.
        if (key.length() == 0) {
            for (MediaPlayer mediaPlayer : players.values()) {
                mediaPlayer.pause();
            }
            return;
        }
        // Players paused here are not added to pausedKeys, so resume() leaves them paused.
        MediaPlayer player = players.get(key);
        if (player != null) {
            player.pause();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
