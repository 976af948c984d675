package app.player.listener;

/**
 * Callback for player updates; both the state and the position arrive as plain ints.
 */
public interface PlayStateListener {
    void onPlayStateChanged(int gameState);
    void onPlayPositionChanged(int position);
}
