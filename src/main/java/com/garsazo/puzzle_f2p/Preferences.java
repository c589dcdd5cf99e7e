/*
 * Keeps the game's saved data in one properties file in the app's private storage, through a
 * single static Properties object shared by all methods. Each load reads the file into that object
 * and each save writes the whole object back. Scores, medals, unlocked maps and challenges use
 * keys with a per-player suffix from Puzzle.getUID. initialiserTabs allocates the public arrays
 * and fills them from the file.
 */
package com.garsazo.puzzle_f2p;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class Preferences
{
    private static final String PREFS = "prefs.dat";

    private static final String UNLOCKED_MAPS = "unlocked";

    public static final String TUTO_2 = "niveau5";
    public static final String TUTO_3 = "niveau8";
    
    private static final String SCORES = "tableau_scores";
    private static final String MEDALS = "tableau_medailles";
    private static final String CHALLENGES = "challenges";

    /**
     * Loads merge into this object, so keys read earlier stay if a later read fails; saves store
     * every key it holds.
     */
    private static Properties prop = new Properties();

    /**
     * The score and medal arrays are sized one past this, 81 entries.
     */
    public static final int NOMBRE_NIVEAUX = 80;

    public static final int NB_MAPS = 5;
    
    public static final int MEDAILLE_BRONZE = 1;
    public static final int MEDAILLE_ARGENT = 2;
    public static final int MEDAILLE_OR = 3;

    public static boolean[] unlockedMaps;
    public static boolean tuto2, tuto3;
    public static int[] scores;
    public static int[] medals;
    
    /**
     * Reloads the file and reports whether pKey holds the text "true". A missing file gives false;
     * any other read error is printed, and the answer then comes from whatever prop already holds.
     */
    public static boolean loadBoolean(Context pContext, String pKey)
    {
        try (FileInputStream in = pContext.openFileInput(PREFS))
        {
            if (in == null) return false;
            prop.load(in);
        }
        catch (FileNotFoundException e)
        {
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return "true".equals(prop.getProperty(pKey));
    }
    
    /**
     * Sets the key in prop, then rewrites the file with every key prop holds, not only this one.
     * Write errors are printed and otherwise ignored.
     */
    public static void saveBoolean(Context pContext, String pKey, boolean pValeur)
    {
        try (FileOutputStream os = pContext.openFileOutput(PREFS, Context.MODE_PRIVATE))
        {
            prop.setProperty(pKey, "" + pValeur);
            prop.store(os, null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Like loadBoolean but returns the stored text, or "0" for a missing file, a read error or an
     * absent key.
     */
    public static String loadString(Context pContexte, String pKey)
    {
        try (FileInputStream in = pContexte.openFileInput(PREFS))
        {
            if (in == null) return "0";
            prop.load(in);
        }
        catch (FileNotFoundException e)
        {
            return "0";
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "0";
        }
        
        return (prop.getProperty(pKey) == null) ? "0" : prop.getProperty(pKey);
    }

    public static void saveString(Context pContexte, String pKey, String pValeur)
    {
        // Rewrites the whole file, as saveBoolean does.
        try (FileOutputStream os = pContexte.openFileOutput(PREFS, Context.MODE_PRIVATE))
        {
            prop.setProperty(pKey, pValeur);
            prop.store(os, null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /* tableau qui contient les scores */
    public static int[] loadScores(Context pContexte)
    {
        // Scores are numbers separated by '|'; missing or empty entries become 0, and a
        // non-numeric entry throws NumberFormatException. scores must already be allocated, as
        // initialiserTabs does.
        String champScores = loadString(pContexte, SCORES + Puzzle.getUID());

        String[] tabSplit = champScores.split("\\|");

        for (int i = 0; i < scores.length; i++)
        {
            if (i < tabSplit.length && tabSplit[i].length() > 0)
            {
                scores[i] = Integer.valueOf(tabSplit[i]);
            }
            else
            {
                scores[i] = 0;
            }
        }
        return scores;
    }   

    public static int[] loadMedals(Context pContexte)
    {
        // Same format and rules as loadScores, filling medals.
        String champMedailles = loadString(pContexte, MEDALS + Puzzle.getUID());

        String[] split = champMedailles.split("\\|");

        for (int i = 0; i < medals.length; i++)
        {
            if (i < split.length && split[i].length() > 0)
            {
                medals[i] = Integer.valueOf(split[i]);
            }
            else
            {
                medals[i] = 0;
            }
        }
        
        return medals;
    }      
    
    public static void saveChallenges(Context pContext, List<Puzzle.ChallengePayload> challengeList)
    {
        // Packs each challenge's first ChallengePayload.size() bytes back to back and stores them
        // as ISO-8859-1 text. serialize must return at least that many bytes or put throws.
        int capacity = challengeList.size() * Puzzle.ChallengePayload.size();
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        
        for(Puzzle.ChallengePayload ch: challengeList)
        {
            byte[] bytes = ch.serialize(); 

            buffer.put(bytes, 0, Puzzle.ChallengePayload.size());
        }

        // one char a byte, so that every byte value comes back as it was
        saveString(pContext, CHALLENGES + Puzzle.getUID(),
                new String(buffer.array(), StandardCharsets.ISO_8859_1));
    }

    public static List<Puzzle.ChallengePayload> loadChallenges(Context pContext)
    {
        List<Puzzle.ChallengePayload> challengeList = new ArrayList<Puzzle.ChallengePayload>();
        String bufferStr = loadString(pContext, CHALLENGES + Puzzle.getUID());
        
        byte[] bytes = bufferStr.getBytes(StandardCharsets.ISO_8859_1);

        // A stored length that is not a whole number of records gives an empty list, as the
        // one-byte default "0" does when records are longer; an empty string yields no records.
        if (bytes == null || (bytes.length%Puzzle.ChallengePayload.size()) != 0)
        {
            return challengeList;
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        byte[] chBytes = new byte[Puzzle.ChallengePayload.size()];
        
        // Reads one record at a time into the same reused array until the buffer is used up.
        while(buffer.hasRemaining())
        {
            buffer.get(chBytes);
            
            Puzzle.ChallengePayload ch = new Puzzle.ChallengePayload();
            ch.deserialize(chBytes);
            
            challengeList.add(ch);
        }

        return challengeList;
    }
    /* tableau qui contient les maps */
    public static boolean[] loadUnlockedMaps(Context pContexte)
    {
        String listeMapsDeverouillees = loadString(pContexte, UNLOCKED_MAPS + Puzzle.getUID());

        String[] tabSplit = listeMapsDeverouillees.split("\\|");

        for (int i = 0; i < unlockedMaps.length; i++)
        {
            if (i < tabSplit.length && tabSplit[i].length() > 0)
            {
                // Map 0 is always unlocked; other maps are unlocked only if their entry reads as
                // true (Boolean.valueOf ignores case), and maps with missing entries stay locked.
                unlockedMaps[i] = i == 0 ? true : Boolean.valueOf(tabSplit[i]);
            }
            else
            {
                unlockedMaps[i] = i == 0;
            }

        }
        return unlockedMaps;
    }
    
    public static void saveUnlockedMaps(Context pContext)
    {
        // Writes each map flag followed by '|', e.g. "true|false|false|false|false|" for five
        // maps; split drops the trailing empty piece on load.
        StringBuffer sbUnlockedMaps = new StringBuffer();

        for (int i = 0; i < unlockedMaps.length; i++)
        {
            sbUnlockedMaps.append(Boolean.toString(unlockedMaps[i]));
            sbUnlockedMaps.append("|");
        }

        Preferences.saveString(pContext, UNLOCKED_MAPS + Puzzle.getUID(), sbUnlockedMaps.toString());
    }

    /* cree et charge les tableaux des scores, des medailles et des maps */
    public static void initialiserTabs(Context pContext)
    {
        // Each array is allocated before its loader fills it, since the loaders write into these
        // fields.
        scores = new int[NOMBRE_NIVEAUX + 1];
        loadScores(pContext);
        
        medals = new int[NOMBRE_NIVEAUX + 1];
        loadMedals(pContext);

        unlockedMaps = new boolean[NB_MAPS];
        loadUnlockedMaps(pContext);
        
        // The tutorial flags use fixed keys without the player suffix.
        tuto2 = loadBoolean(pContext, Preferences.TUTO_2);
        tuto3 = loadBoolean(pContext, Preferences.TUTO_3); 
    }
}
