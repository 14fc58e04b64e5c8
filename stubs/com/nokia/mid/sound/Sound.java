/*
 * Stand-in for the Nokia sound API's Sound, the phone's sound device, which no registry serves.
 * It keeps the play and stop state of a tone and makes no noise.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    private static final int SOUND_STOPPED = 1;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }
}
