/*
 * Loads the game's tone sounds from resources into static fields and plays them on request. The
 * constructor fills each field through loadSound, reusing one scratch buffer that loadSound copies
 * out of before it returns. Most play methods first call stopAll and then playSound, which plays
 * only while sound is switched on and the clip is not already playing.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundPlayer {
	
	static Sound titleSound, hitSound, hitDrumSound, winSound, looseSound, hallSound, leverSound, levelSound, hurtSound;
	HulkCanvas game;

    public SoundPlayer(HulkCanvas game) {	
		// If any load throws, the remaining loads are skipped: fields already set keep their
		// sounds, and later ones keep whatever they held before.
		try {
			this.game = game;
			// Each file must fit in these 1000 bytes.
			byte []buffer = new byte[1000];
			
			titleSound = loadSound(game.midlet, "/otts/title.ott", buffer);
			hitSound = loadSound(game.midlet, "/otts/hit.ott", buffer);
			hitDrumSound = loadSound(game.midlet, "/otts/hit_drum.ott", buffer);
			winSound = loadSound(game.midlet, "/otts/win.ott", buffer);
			looseSound = loadSound(game.midlet, "/otts/loose.ott", buffer);
			hallSound = loadSound(game.midlet, "/otts/hall.ott", buffer);
			leverSound = loadSound(game.midlet, "/otts/lever.ott", buffer);
			levelSound = loadSound(game.midlet, "/otts/level.ott", buffer);
			hurtSound = loadSound(game.midlet, "/otts/hurt.ott", buffer);
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
    }
    
    public static Sound loadSound(MIDlet midlet, String path, byte[] buffer) throws Exception {
    	
        DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(path) );
        
        byte []buf;
        
        // Reads until the stream ends or the buffer is full, since one call may return fewer
        // bytes. An empty stream returns -1 and the array allocation throws.
        int length = dis.read(buffer);
        int count;
        while (length > 0 && (count = dis.read(buffer, length, buffer.length - length)) > 0)
            length += count;
        // length is the total number of bytes read, so the Sound gets an array trimmed to the
        // file's size rather than the whole buffer.
        buf = new byte[length];
        System.arraycopy(buffer, 0, buf, 0, buf.length);
        Sound sound = new Sound(buf, Sound.FORMAT_TONE);
        
        dis.close();
        
        return sound;
    }
    
    /**
     * Stops the title, hit, win, loose, hall and lever sounds; the hit-drum, level and hurt sounds
     * are not stopped here.
     */
    public void stopAll() {
    	titleSound.stop();
    	hitSound.stop();
    	winSound.stop();
    	looseSound.stop();
    	hallSound.stop();
    	leverSound.stop();
    }
    
    public void playHall() {
    	stopAll();
    	playSound(hallSound);
    }
    
    /**
     * Unlike the other play methods, this does not call stopAll first.
     */
    public void playTitle() {
    	playSound(titleSound);
    }
    
    public void playWin() {
    	stopAll();
    	playSound(winSound);
    }
    
    public void playLoose() {
    	stopAll();
    	playSound(looseSound);
    }
    
    public void playHit() {
    	stopAll();
    	playSound(hitSound);
    }
    
    public void playHitDrum() {
    	stopAll();
    	playSound(hitDrumSound);
    }
    
    public void playHurt() {
    	stopAll();
    	playSound(hurtSound);
    }
    
    public void playLever() {
    	stopAll();
    	playSound(leverSound);
    }
    
    public void playLevel() {
    	stopAll();
    	playSound(levelSound);
    }

    public void playSound(Sound sound) {
    	// A clip that is already playing is left to finish rather than restarted.
    	if (HulkCanvas.soundOn == 1 && sound.getState() != Sound.SOUND_PLAYING)
    		sound.play(1);
    }
    
}
