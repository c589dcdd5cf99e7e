/*
 * Loads, reference-counts and releases game assets (images, bitmap fonts, sprites, text tables and
 * audio), each described by a per-resource, per-language array of ints. A static singleton is
 * created by initializeInstance and reached through getInstance. Callers hand an id queue to
 * startLoading and then call tickLoading repeatedly, one resource per call, until
 * isResourceLoadingFinished is true, with getLoadingProgress giving percent done. Loaded objects
 * live in the resources array and are read back with getImage, getFont, getSprite and getText.
 * unloadQueue later releases the same queue, freeing each resource whose count reaches zero.
 */
package com.garsazo.puzzle_f2p;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceManager {
	private static final boolean DEBUG = true;

	public static final int RES_NORMAL = 0;
	public static final int RES_BIG = 1;
	public static final int RES_LARGE = 2;
	public static final int RES_SMALL = 3;
	public static final int RES_XLARGE = 4;
	
	public static final float[] SCALE = {1f, 1f, 1f, 1f};
	
	/**
	 * Index into RES_DIR read by getTranslatedResourceName; it is static, so a change affects
	 * every path built after it.
	 */
	public static int currentRersolution = 1;
	
    /**
     * Subfolder inserted after "/assets/" for each resolution index; entry 0 is empty, so the
     * normal resolution leaves paths unchanged.
     */
    public static final String[] RES_DIR = { "", "big/", "large/", "small/" };
    
	/**
	 * Column positions inside one config array. Column 0 holds the resource type and the meaning
	 * of later columns depends on that type, which is why the bitmap-font and system-font
	 * positions reuse the same numbers.
	 */
	private static final int CONFIG_IDX_RES_TYPE = 0;

	private static final int CONFIG_IDX_FONT_TYPE = 1;
	private static final int CONFIG_IDX_FONT_BITMAP_RESNAME_ID = 2;
	private static final int CONFIG_IDX_FONT_BITMAP_IMAGE_RES_ID = 3;

	private static final int CONFIG_IDX_FONT_SYSTEM_COLOR = 2;
	private static final int CONFIG_IDX_FONT_SYSTEM_FACE = 3;
	private static final int CONFIG_IDX_FONT_SYSTEM_STYLE = 4;
	private static final int CONFIG_IDX_FONT_SYSTEM_SIZE = 5;
	private static final int CONFIG_IDX_FONT_SYSTEM_OUTLINE = 6;

	private static final int CONFIG_IDX_RESNAME_ID = 1;

	private static final int CONFIG_IDX_SPRITE_IMAGES_RES_IDS_START = 2;

	private static final int CONFIG_IDX_TEXTS_COUNT = 2;

	private static ResourceManager resourceManager;

	/**
	 * Indexed as [resId][languageId]; a null entry means that resource has no config for that
	 * language and the LANG_DEFAULT entry is used.
	 */
	private int[][][] resourcesConfigs;
	private String[] resourcesNames;
	
	private Object[] resources;
	/**
	 * Outstanding loads per resource: loadResource builds the object only while this is 0, and
	 * unloadQueue frees it when it drops back to 0.
	 */
	private byte[] resourcesReferenceCount;

	/**
	 * Queue state shared by startLoading, tickLoading, getLoadingProgress and
	 * getLoadingResourceId; the entry index always points at the next id to load.
	 */
	private int[] currentResourceLoadingQueue;
	private int currentResourceLoadingQueueEntry;
	private boolean resourceLoadingFinished;
	private int currentResourceLoadingLanguageId;
	
	public static void initializeInstance(int[][][] resourcesConfigs, String[] resourcesNames) {
		resourceManager = new ResourceManager(resourcesConfigs, resourcesNames);
	}
	
	public static ResourceManager getInstance() {
		if(resourceManager == null) {
			throw new RuntimeException("Resource manager has not been initialized.");
		}
		
		return resourceManager;
	}
	
	/**
	 * All three arrays are sized from resourcesConfigs.length, so one resId indexes configs,
	 * objects and counts alike.
	 */
	public ResourceManager(int[][][] resourcesConfigs, String[] resourcesNames) {
		this.resourcesConfigs = resourcesConfigs;
		this.resourcesNames = resourcesNames;

		int resourcesCount = resourcesConfigs.length;
		resources = new Object[resourcesCount];
		resourcesReferenceCount = new byte[resourcesCount];
	}
	
	private void loadResource(int resId, int languageId) {
		if(resId == 208) {
			System.out.print("resource 216");
		}
		if(resId == -1) {
			//Resource id is -1 - this means the resource does not exist.
			return;
		}

		// Only the first reference builds the object; later calls skip straight to incrementing
		// the count.
		if(resourcesReferenceCount[resId] == 0) {
			int[] resConfig = resourcesConfigs[resId][languageId];
			// A missing config for the requested language falls back to the all-languages config.
			if(resConfig == null) {
				languageId = Parameters.LANG_DEFAULT;
				resConfig = resourcesConfigs[resId][languageId];
			}
			
			int resourceType = resConfig[CONFIG_IDX_RES_TYPE];
			Object res = null;
			try {
				switch(resourceType) {
	                case Parameters.RES_TYPE_IMAGE:
	                	
	                	// The help images listed below are built only when GameCanvas.isGS is set;
	                	// otherwise res stays null and the slot is left empty.
	                	if(resources[resId]==null)
	                	{
	                		//Some images are only loaded when GameCanvas.isGS is set
	                		if(
	                				(GameCanvas.isGS)
	                				||
	                				(Parameters.RES_ID_HELP_DPAD!=resId
	                		&&		Parameters.RES_ID_HELP_SWITCH_GHOST!=resId
	                		&&		Parameters.RES_ID_HELP_OUYA_Y!=resId
	                		&&		Parameters.RES_ID_HELP_OUYA_U!=resId
	                		&&		Parameters.RES_ID_HELP_OUYA_O!=resId
	                		&&		Parameters.RES_ID_HELP_OUYA_A!=resId)
	                		)
	                		{
		                		res = loadImage(resConfig);
	                		}
	                	}
	                	else
	                	{
	                		res = null;
	                	}
	                    break;
	                case Parameters.RES_TYPE_FONT:
	                    res = loadFont(resConfig);
	                    break;
	                case Parameters.RES_TYPE_SPRITE:
	                    res = loadSprite(resConfig);
	                    break;
	                case Parameters.RES_TYPE_TEXTS:
	                    res = loadTexts(resConfig);
	                    break;
	                // Audio is kept by AudioSystem under the same resId, so res stays null here
	                // and the slot holds no object.
	                case Parameters.RES_TYPE_AUDIO:
	                	loadAudio(resId, languageId);
	                	break;
	                default:
						throw new RuntimeException("Unknown resource type. resId=" + resId + ", languageId=" + languageId + ", resType=" + resourceType);
	            }
			}
			catch (Exception e)
			{
				Log.v("", ""+e.toString());
			}
			resources[resId] = res;
		}
        
	    resourcesReferenceCount[resId]++;
		
	}

	/**
	 * Clears the slot without touching the reference count; only audio needs an extra release
	 * through AudioSystem.
	 */
	private void forceUnloadResource(int resId, int languageId) {
			
		if(resId == -1) {
			//Resource id is -1 - this means the resource does not exist.
			return;
		}
		
		int[] resConfig = resourcesConfigs[resId][languageId];
		
		if(resConfig == null) {
			languageId = Parameters.LANG_DEFAULT;
			resConfig = resourcesConfigs[resId][languageId];
		}
		
		int resourceType = resConfig[CONFIG_IDX_RES_TYPE];
		switch(resourceType) {
			case Parameters.RES_TYPE_AUDIO:
				unloadAudio(resId, languageId);
				break;
		}
		
		resources[resId] = null;
	}
	
	/**
	 * Inserts the resolution folder after "/assets/", e.g. "/assets/a.png" with currentRersolution
	 * 1 becomes "/assets/big/a.png".
	 */
	private String getTranslatedResourceName(int resnameId) {
		String result = resourcesNames[resnameId];
		return result.replaceAll("/assets/", "/assets/"+ResourceManager.RES_DIR[ResourceManager.currentRersolution]);
	}
	
	/**
	 * Builds a fresh Image from the default-language config; the result is neither stored in
	 * resources nor counted.
	 */
	public Image loadImage(int resId) throws Exception {
		//Always uses the all-languages config
		int[] resConfig = resourcesConfigs[resId][Parameters.LANG_DEFAULT];
		return loadImage(resConfig);
	}

	private Image loadImage(int[] resConfig) throws Exception{
		int resnameId = resConfig[CONFIG_IDX_RESNAME_ID];
		return Image.createImage(getTranslatedResourceName(resnameId));
	}

	/**
	 * A system font yields null, so its slot in resources stays empty.
	 */
	private BitmapFont loadFont(int[] resConfig) throws Exception {
		int fontType = resConfig[ResourceManager.CONFIG_IDX_FONT_TYPE];
		BitmapFont font = null;
		
		switch(fontType) {
		case Parameters.RES_FONT_TYPE_BITMAP: {
			int resnameId = resConfig[ResourceManager.CONFIG_IDX_FONT_BITMAP_RESNAME_ID];
			int fontImageResId = resConfig[ResourceManager.CONFIG_IDX_FONT_BITMAP_IMAGE_RES_ID];
			InputStream resourceInputStream = this.getClass().getResourceAsStream(getTranslatedResourceName(resnameId));
			font = new BitmapFont(resourceInputStream, fontImageResId);
		}break;
		case Parameters.RES_FONT_TYPE_SYSTEM:
			break;
		default:
			throw new RuntimeException("Unknown font type. fontType=" + fontType);
		}
		
		return font;
		
	}
	

	
	private void loadAudio(int resId, int languageId) {
		AudioSystem.getInstance().loadSound(resId);
	}
	
	private void unloadAudio(int resid, int languageId) {
		AudioSystem.getInstance().unloadSound(resid);
	}
	
	private MSpriteData loadSprite(int[] resConfig) throws Exception {
		
		int resnameId = resConfig[CONFIG_IDX_RESNAME_ID];
		int spriteImageResId = resConfig[CONFIG_IDX_SPRITE_IMAGES_RES_IDS_START];
		
		//Sprite images are always 1 single image
		return MSpriteLoader.loadMSprite(getTranslatedResourceName(resnameId), spriteImageResId);
	}

	/**
	 * Column 2 fixes the array size and each line read fills the next slot after Utils.cutTextId.
	 * The file is opened by its plain name, so no resolution folder is inserted.
	 */
	private String[] loadTexts(int[] resConfig) throws Exception {
        
        int resnameId = resConfig[CONFIG_IDX_RESNAME_ID];
		int textsCount = resConfig[CONFIG_IDX_TEXTS_COUNT];
		String[] texts = new String[textsCount];
		
		try (InputStreamReader reader = new InputStreamReader(this.getClass().
				getResourceAsStream(resourcesNames[resnameId]),"UTF-8")) {
			int i = 0;
			String line;
			while( (line = Utils.readLine(reader)) != null) {
				texts[i] = Utils.cutTextId(line);
				i++;
			}
		}
		
		return texts;
	}

	/**
	 * Keeps the caller's array itself and resets progress; loading happens only through later
	 * tickLoading calls.
	 */
	public void startLoading(int[] resourcesIdsQueue, int languageId) {
		resourceLoadingFinished = false;
		currentResourceLoadingQueueEntry = 0;
		currentResourceLoadingQueue = resourcesIdsQueue;
		
		currentResourceLoadingLanguageId = languageId;
	}
	
	/**
	 * Loads exactly one queued id per call and sets the finished flag once the index passes the
	 * last entry; calls after that do nothing.
	 */
	public void tickLoading() {
		
		if(!resourceLoadingFinished) {
			int resId = currentResourceLoadingQueue[currentResourceLoadingQueueEntry];
			
			loadResource(resId, currentResourceLoadingLanguageId);
			
			currentResourceLoadingQueueEntry++;
			
			resourceLoadingFinished = (currentResourceLoadingQueueEntry >= currentResourceLoadingQueue.length);
		}
		
	}
	
	public boolean isResourceLoadingFinished() {
		return resourceLoadingFinished;
	}

	/**
	 * Integer percent of entries already loaded, e.g. 3 of 12 gives 300 / 12 = 25.
	 */
	public int getLoadingProgress() {
		return (currentResourceLoadingQueueEntry * 100 / currentResourceLoadingQueue.length);
	}
	
	/**
	 * Returns the id about to be loaded, or -1 when there is no queue or every entry has been
	 * processed.
	 */
	public int getLoadingResourceId() {
		int loadingId = -1;
		if(currentResourceLoadingQueue != null && currentResourceLoadingQueueEntry < currentResourceLoadingQueue.length && currentResourceLoadingQueueEntry >= 0) {
			loadingId = currentResourceLoadingQueue[currentResourceLoadingQueueEntry];
		}
		return loadingId;
	}

	/**
	 * Example: a count of 2 drops to 1 and the object stays; a count of 1 drops to 0 and the
	 * resource is unloaded. A count already at 0 is held at 0 and unloaded again.
	 */
	public void unloadQueue(int[] resourcesIdsQueue, int languageId) {
		//Dereference each resource in the queue. Only unload the resources whose reference count is 0.
		for(int i = 0; i < resourcesIdsQueue.length; i++) {
		    int resId = resourcesIdsQueue[i]; 
		    if(resId != -1) {
		        resourcesReferenceCount[resId]--;
		        if(resourcesReferenceCount[resId] < 0) {
		            resourcesReferenceCount[resId] = 0;
		        }
		        if(resourcesReferenceCount[resId] == 0) {
		            forceUnloadResource(resId, languageId);
		        }
		    }
		}
		
		System.gc();
	}
	
	/**
	 * Resets every count to 0 whatever loads are outstanding, so a later loadResource rebuilds
	 * from scratch.
	 */
	public void unloadAllResources() {
		for (int resId = 0;resId<resourcesConfigs.length;resId++){
			for (int languageId = 0;languageId<resourcesConfigs[resId].length-1;languageId++){ 
				System.out.println("resID = " + resId);
				forceUnloadResource(resId, languageId);
			}
			resourcesReferenceCount[resId] = 0;
		}
		System.gc();
	}
	
	/**
	 * Returns the untranslated path from resourcesNames, falling back to the default-language
	 * config; system fonts have no file and give null.
	 */
	public String getResourceName(int resId, int languageId) {
		int resourceType;
		int[] resConfig = resourcesConfigs[resId][languageId];
		String resourceName = null;
			
			if(resConfig == null) {
				languageId = Parameters.LANG_DEFAULT;
				resConfig = resourcesConfigs[resId][languageId];
			}
			
			resourceType = resConfig[CONFIG_IDX_RES_TYPE];
			switch(resourceType) {
			case Parameters.RES_TYPE_RAW:
			case Parameters.RES_TYPE_IMAGE:
			case Parameters.RES_TYPE_AUDIO:
			case Parameters.RES_TYPE_SPRITE:
			case Parameters.RES_TYPE_TEXTS:
				int resnameId = resConfig[ResourceManager.CONFIG_IDX_RESNAME_ID];
				resourceName = resourcesNames[resnameId];
				break;
			case Parameters.RES_TYPE_FONT:
	            final int fontType = resConfig[ResourceManager.CONFIG_IDX_FONT_TYPE];
	            switch(fontType) {
	            case Parameters.RES_FONT_TYPE_BITMAP:
	                int bitmapResnameId = resConfig[ResourceManager.CONFIG_IDX_FONT_BITMAP_RESNAME_ID];
	                resourceName = resourcesNames[bitmapResnameId];
	                break;
	            case Parameters.RES_FONT_TYPE_SYSTEM:
	                break;
	            default:
	                throw new RuntimeException("Unknown font type. fontType=" + fontType);
	            }	            
	            break;
			default:
				throw new RuntimeException("Unknown resource type. resId=" + resId + ", languageId=" + languageId + ", resType=" + resourceType);
			}
			
			return resourceName;
	}
	
	/**
	 * Null when the resource has no file name, as with system fonts.
	 */
	public InputStream getResourceInputStream(int resId, int languageId) {
		String resname = getResourceName(resId, languageId);
		return (resname == null ? null : this.getClass().getResourceAsStream(resname));
	}
	
	public BitmapFont getFont(int resIdFont) {
		BitmapFont font = null;
		if(resIdFont == -1) {
			font = null;
		}
		else {
			verifyResourceId(resIdFont, "font");
			font = (BitmapFont)resources[resIdFont];
		}
		
		return font;
	}
	
	/**
	 * Unlike the font and sprite getters, this does no verification: an unloaded slot returns null
	 * instead of throwing.
	 */
	public Image getImage(int imageResId) {
		return (imageResId == -1 ? null : (Image)resources[imageResId]);
	}
	
	public MSpriteData getSprite(int spriteResId) {
		MSpriteData data = null;
		if(spriteResId == -1) {
			data = null;
		}
		else {
			verifyResourceId(spriteResId, "sprite");
			data = (MSpriteData)resources[spriteResId];
		}
		
		return data;
	}

	/**
	 * A text table that is not loaded yet still throws from verifyResourceId, because that check
	 * rejects a null slot before the texts == null test is reached.
	 */
	public String getText(int textsResId, int textId) {
		String text = null;
		if(textsResId == -1 || textId == -1) {
			text = null;
		}
		else {
			verifyResourceId(textsResId, "texts");
			String[] texts = (String[])resources[textsResId];
			if(texts == null) {
				text = null;
			}
			else {
				verifyTextId(textsResId, textId);
				text = texts[textId];
			}
		}
		
		return text;
	}
	
	/**
	 * Rejects ids outside the array and slots that hold no object, which covers unloaded resources
	 * and audio.
	 */
	private void verifyResourceId(int resId, String type) {
		if(resId >= resources.length || resId < 0) {
			throw new RuntimeException("Resource of type " + type + " does not exist. Resource id is invalid. resId=" + resId + ", resourcesSize=" + resources.length);
		}
		if(resources[resId] == null) {
			throw new RuntimeException("Resource of type " + type + " does not exist. resId=" + resId);		
		}
	}
	
	private void verifyTextId(int textsResId, int textId) {
		String[] texts = (String[])resources[textsResId];
		if(textId < 0 || textId >= texts.length) {
			throw new RuntimeException("Text does not exist. Text id is invalid. textsResId=" + textsResId + ", textId=" + textId + ", textsSize=" + texts.length);
		}
		if(texts[textId] == null) {
			throw new RuntimeException("Text does not exist. textsResId=" + textsResId + ", textId=" + textId);
		}
	}
	
    /**
     * Returns the internal array itself, so writes by the caller change what the getters return.
     */
    public Object[] getResourcesArray() {
        return resources;
    }
}
