package com.garsazo.puzzle_f2p;

import android.media.MediaPlayer;

public class AudioSystem {
	
	private static final String DEBUG_TAG = "Audio";
	private static final boolean DEBUG = true;
	public static final int MAX_AUDIO_PIECES = 32;
	
	private ResourceManager rm;
	
	/** The id of the resource that is loaded in each of the channels */ 
	public static int soundResId[] = new int[MAX_AUDIO_PIECES];	  
	/** Indicates how many times the loaded sound should be repeated. */
	public int soundLoopCount[] = new int[MAX_AUDIO_PIECES];
	/** Indicates the priorities in the sound channels */	
	public int soundChannelPriorities[] = new int[MAX_AUDIO_PIECES];
	/** The players in each channel */
	private static MediaPlayer players[] = new MediaPlayer[MAX_AUDIO_PIECES]; 
	
	
	/** The instance of this singleton class. */
	private static AudioSystem instance;

	public AudioSystem(ResourceManager rm){
		this.rm=rm;
	}
	
	public static void initializeInstance(ResourceManager rm){
		instance=new AudioSystem(rm);
	}

	public static AudioSystem getInstance(){
		return instance;
	}
	
	/**
	 * Loads the sound into some channel.  
	 * @param resid resource id of the asset to load
	 * @return the channel that the asset is loaded into, or -1 if it couldn't be loaded
	 */
	public int loadSound(int resid){
		if (resid < 0) return -1;
		
		// First check if the resource is already loaded 
		int alreadyLoadedChannel = alreadyLoadedChannel(resid);
		
		if (alreadyLoadedChannel != -1) {
			return alreadyLoadedChannel; 
		}
		
		// It's not loaded, put it to the first free channel
		for (int i=0; i<MAX_AUDIO_PIECES; ++i) {
			// A channel counts as free only when its player is null, whatever id soundResId still
			// holds.
			if (players[i] == null) {
				soundResId[i] = resid;
				createPlayerAndPrefetch(i);
				return i;
			}
		}
		
		// Otherwise it couldn't be loaded into the sound channel 
		return -1;
	}	

	/**
	 * UnLoads the audio resource from all the sound channels
	 * @param resid - resource id of the asset to unload
	 */
	public void unloadSound(int resid){
		for (int i=0; i<MAX_AUDIO_PIECES; ++i) {
			if (soundResId[i] == resid) {
				cleanUpPlayerFromChannel(i);
				// -1 keeps unloadSound and isSoundPlaying from matching this slot again. Slots
				// never used still hold 0.
				soundResId[i] = -1;
			}
		}
	}
	
	
	/**
	 * Volume is not supported. This ignores its argument, and getCurrentVolume always returns 0.
	 */
	public void setVolume(int volume){
	}

	public int getCurrentVolume(){
		return 0;
	}

	/**
	 * Starts playing a sound.
	 * 
	 * @param resid			Id of the resource with the sound.
	 * @param volume		Volume of the sound. Discarded because it's not supported.
	 * @param times			0 means loop indefinitely, any other value plays the sound once.
	 */
	public void playSound(int resid, int volume, int times){
		playResumeSound(resid, volume, times, /*isResume=*/false);
	}
	
	/**
	 * Stops the sound corresponding to the resid.
	 * @param resid
	 */
	public void stopSound(int resid){
		for (int i=0; i<MAX_AUDIO_PIECES; ++i) {
			if (players[i] != null)
				if (soundResId[i] == resid) {
					stopSoundChannel(i);
				}
		}
	}
	
	/**
	 * Stops all of the sounds that are currently playing.
	 */
	public void stopAllSounds(){
		for (int i=0; i<MAX_AUDIO_PIECES; ++i) {
			stopSoundChannel(i);
		}
	}
	
	/**
	 * Resumes a sound that is paused.
	 * @param resid
	 * @return False when the resource id is negative, true otherwise.
	 */
	public boolean resumeSound(int resid){
		return playResumeSound(resid, -1, -1, /*isResume*/true);
	}

	/**
	 * Pausing is a full stop. stopSoundChannel rewinds to 0.
	 */
	public void pauseSound(int resid){
		stopSound(resid);
	}
	
	/**
	 * Returns if a sound is playing or not
	 * @param resid The sound to check.
	 * @return True when the sound is playing, false otherwise.
	 */
	public boolean isSoundPlaying(int resid){
        for (int i=0; i<MAX_AUDIO_PIECES; ++i) {
            if (soundResId[i] == resid) {
                return players[i] != null && players[i].isPlaying();
            }
        }
        return false;
	}
	
	
	/**
	 * Checks if some audio resource is already loaded into some channel. If so the channel id is returned.
	 * @param resid
	 * @return index of the channel, or -1 if not already loaded
	 */
	private int alreadyLoadedChannel(int resid) { 
		for (int i=0; i<MAX_AUDIO_PIECES; ++i)
			if (soundResId[i] == resid && players[i] != null)
				return i;				
		return -1;
	}
	
	
	/**
	 * Restarts the sound from the beginning; it loops when times is 0.
	 * @return false only for a negative resource id
	 */
	private boolean playResumeSound(int resid, int volume, int times, boolean isResume) {
		if (resid < 0) return false;

		int channelId = loadSound(resid);
		
		// When all 32 channels are taken, nothing plays, yet the call still reports true.
		if (channelId == -1) {
			return true;
		} 
	
		// Either branch leaves the position at 0, so start always plays from the beginning. A
		// resume restarts the sound rather than continuing it.
		if (players[channelId].isPlaying()) { 
			stopSoundChannel(channelId);
		} else {
			players[channelId].seekTo(0);	// reset play back position to start
		}
		
		players[channelId].start();

		// We have to set looping explicitly 
		players[channelId].setLooping(times == 0);

		return true;
	}
	
	/**
	 * @param channel id of the channel
	 */
	private void stopSoundChannel(int channel) {
		if (players[channel] != null) {
			try {
				if (players[channel].isPlaying()) {
					soundLoopCount[channel] = 0;
					players[channel].pause();
					players[channel].seekTo(0);
				}
			} catch (Exception e) {
				// Player failures are rethrown unchecked, with the resource id in the message.
				throw new RuntimeException(Utils.makeExceptionMessage("Cannot stop player. " +
						"resId=" + soundResId[channel], e));
			}
		}
	}
	
	/**
	 * Cleans up some player and it's resources.
	 * @param channel id of the player to clean up
	 */
	private void cleanUpPlayerFromChannel(int channel) {
		if (players[channel] != null) { 
			// Release frees the player's native resources. The null then marks the channel free
			// for loadSound.
			players[channel].release();
			players[channel] = null;
		}
	}
	

	public void update(int dtInMillis){
	}
	
	private void createPlayerAndPrefetch(int channelId) {
		if (players[channelId] == null) {
			// soundResId holds an index into Parameters.RES_IDS, not the Android resource id
			// itself.
			players[channelId] = MediaPlayer.create(GameCanvas.getInstance().getContext(),
					Parameters.RES_IDS[soundResId[channelId]]);
		} 
	}

}
