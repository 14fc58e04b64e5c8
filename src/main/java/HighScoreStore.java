/*
 * Persists the high score table and the sound setting in MIDP record stores. Each table entry has
 * its own store, named TheHulkData followed by its index, holding a score record (a boolean then
 * an int) and a name record (a boolean then a UTF string). The separate GameSettings store holds
 * one record with a boolean and the sound flag. Every method reuses the single store field, closes
 * it on the normal path and again in finally through closeStore, and writes the canvas arrays or
 * HulkCanvas.soundOn directly. The load methods create missing stores but the save methods do not,
 * so loading must come first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class HighScoreStore {

	HulkCanvas game;
	static String settingsStoreName = "GameSettings";
	/**
	 * Filled by the constructor with one name per high score slot; static, so a new instance
	 * replaces it.
	 */
	static String[] storeNames = null;
	RecordStore store = null;
	String playerName = "";
	int score;
	
    /**
     * Scratch buffers for the score or settings record and for the name record.
     */
    byte[] b1;
    byte[] b2;

    /**
     * Record ids start at 1 in a new record store, and each save recreates the store adding the
     * score record first, so the score is record 1 and the name is record 2.
     */
    int nameRecordId = 2;
    int highScoreRecordId = 1;

	static String replacedName = "";

	static int replacedScore = 0;
    static int savingIndex = 0;
	
	public HighScoreStore(HulkCanvas c) {
		game = c;
		storeNames = new String[HulkCanvas.highScoreCount];	
		for(int i = 0; i < HulkCanvas.highScoreCount; i++) {
			storeNames[i] = "TheHulkData"+i;
		}
	}
	
	
	/**
	 * Deleting skips stores that fail or do not exist. loadScores then recreates every store
	 * empty, which loads the default table.
	 */
	public void deleteAllStores() {
		for(int i = 0; i < HulkCanvas.highScoreCount; i++) {
			try {
				RecordStore.deleteRecordStore(storeNames[i]);
			}
			catch (Exception e) {
			}
		}
		loadScores();
	}
	
	/**
	 * Closes the store when an error skipped the close in the method that opened it. Closing a
	 * closed store throws, which is ignored.
	 */
	private void closeStore() {
		try {
			store.closeRecordStore();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Writes five fixed entries to slots 0 to 4, so both canvas arrays need at least five slots.
	 */
	private void loadDefaultScores() {
		
        game.highScoreNames[0] = "Dan";
		game.highScores[0] = 2000;
		
		game.highScoreNames[1] = "Pro";
		game.highScores[1] = 1800;
		
		game.highScoreNames[2] = "Tom";
		game.highScores[2] = 1550;

		game.highScoreNames[3] = "Kim";
		game.highScores[3] = 1200;

		game.highScoreNames[4] = "Sam";
		game.highScores[4] = 1000;
		
	}
	
    //reads each high score entry from its record store and passes it to the canvas
    public void loadScores()
    {
       try
        {
            try
            {
            	// An empty store at any index resets all five default slots, after which later
            	// indices holding records overwrite their own slot. A RecordStoreException or
            	// IOException ends the loop and leaves the remaining slots as they were.
            	for(int i = 0; i < HulkCanvas.highScoreCount; i++) {
            		store = RecordStore.openRecordStore(storeNames[i], true);
            	if(store.getNumRecords() > 0)
                {
                    b1 = store.getRecord(highScoreRecordId);
                    DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(b1));
                    // The leading boolean is read and discarded; only the int and the string are
                    // kept.
                    dis1.readBoolean();
                    score = dis1.readInt();

                    b2 = store.getRecord(nameRecordId);
                    DataInputStream dis2 = new DataInputStream(new ByteArrayInputStream(b2));
                    dis2.readBoolean();
                    playerName = dis2.readUTF();
                    
                    store.closeRecordStore();
                    

                    game.highScoreNames[i] = playerName;
                    game.highScores[i] = score;
                } else
                {
                	loadDefaultScores();
                    store.closeRecordStore();
                }
                
            	}
            }
            catch(RecordStoreException recordstoreexception)
            {
                System.out.println("RecordStoreException i run(GetHighScore)");
            }
        }
        catch(IOException _ex)
        {
            System.out.println("IOException");
        }
        finally
        {
            closeStore();
        }
        
    }


	// saves the given score to the first high score store
	public void saveScore(int highScore) {
		saveScoreRecord(highScore, 0, "***");
	}

    public void saveScoreRecord(int highScore, int index, String playerName)
    {
       try
        {
            try
            {
            	//opens the record store
            store = RecordStore.openRecordStore(storeNames[index], false);
            ByteArrayOutputStream nameBytes = new ByteArrayOutputStream();
            DataOutputStream nameOut = new DataOutputStream(nameBytes);
            ByteArrayOutputStream scoreBytes = new ByteArrayOutputStream();
            DataOutputStream scoreOut = new DataOutputStream(scoreBytes);
            try
            {
                nameOut.writeBoolean(true);
                nameOut.writeUTF(playerName);
                b2 = nameBytes.toByteArray();

                scoreOut.writeBoolean(true);
                scoreOut.writeInt(highScore);
                b1 = scoreBytes.toByteArray();
                // A store that already has records is deleted and recreated, so the new pair again
                // gets ids 1 and 2 instead of being appended.
                if(store.getNumRecords() == 0)
                {
                    highScoreRecordId = store.addRecord(b1, 0, b1.length);
                    nameRecordId = store.addRecord(b2, 0, b2.length);
                } else
                {
                    store.closeRecordStore();
                    RecordStore.deleteRecordStore(storeNames[index]);
                    store = RecordStore.openRecordStore(storeNames[index], true);
                    highScoreRecordId = store.addRecord(b1, 0, b1.length);
                    nameRecordId = store.addRecord(b2, 0, b2.length);
                }
                store.closeRecordStore();
            }
            //handles the i/oexception 
            catch(IOException _ex) { }
            }
            //handles theRecordStoreNotFound Exception
            catch(RecordStoreNotFoundException _ex) { }
        }
        //handles the RecordStoreException 
        catch(RecordStoreException _ex) { }
        finally
        {
            closeStore();
        }
    }

	public void loadSettings() {
        try
        {
            try
            {
        	// Created here if absent; an empty store leaves sound on.
        	store = RecordStore.openRecordStore(settingsStoreName, true);
            if(store.getNumRecords() > 0)
            {           	
                // Reads record highScoreRecordId, which is 1 for a freshly created settings store.
                // The int after the flag becomes HulkCanvas.soundOn.
                b1 = store.getRecord(highScoreRecordId);
                DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(b1));
                dis1.readBoolean();
                HulkCanvas.soundOn = dis1.readInt();
                
               
            } else
            {
            	HulkCanvas.soundOn = 1;
            }
                store.closeRecordStore(); 
            }
            catch (RecordStoreException re){
            	System.out.println("ERROR" + re);
            }
        }
        catch (IOException ioe){
        	System.out.println("ERROR1"+ioe);
        }    
        finally
        {
            closeStore();
        }
	}

	public void saveSettings(int soundOn) {
		  try
	        {
	            try
	            {
	            	//opens the record store
	            store = RecordStore.openRecordStore(settingsStoreName, false);
	            ByteArrayOutputStream settingsBytes = new ByteArrayOutputStream();
	            DataOutputStream settingsOut = new DataOutputStream(settingsBytes);
	            try
	            {
	                settingsOut.writeBoolean(true);
	                settingsOut.writeInt(soundOn);
	                b1 = settingsBytes.toByteArray();
	                
	                if(store.getNumRecords() == 0)
	                {
	                    highScoreRecordId = store.addRecord(b1, 0, b1.length);
	                } else
	                {
	                    store.closeRecordStore();
	                    RecordStore.deleteRecordStore(settingsStoreName);
	                    store = RecordStore.openRecordStore(settingsStoreName, true);
	                    highScoreRecordId = store.addRecord(b1, 0, b1.length);
	                }
	                // The saved value is read back into score, the same field loadScores uses for
	                // its reads.
	                b1 = store.getRecord(highScoreRecordId);
	                DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(b1));
	                dis1.readBoolean();
	                score = dis1.readInt();
	                //closes the record store
                	store.closeRecordStore();
	            }
	            //handles the i/oexception 
	            catch(IOException _ex) { }
	            }
	            //handles theRecordStoreNotFound Exception
	            catch(RecordStoreNotFoundException _ex) { }
	        }
	        //handles the RecordStoreException 
	        catch(RecordStoreException _ex) { }
	        finally
	        {
	            closeStore();
	        }
	        }

	
	}
