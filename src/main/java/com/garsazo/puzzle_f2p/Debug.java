/*
 * Gathers debug switches, all false except DEBUG_DEBUG_EXCEPTIONS, together with small timing and
 * on-screen logging helpers. startBenchmark and stopBenchmark share two arrays indexed by the
 * BENCHMARK_* ids, so each stop should follow a start with the same id. logToScreen writes into a
 * fixed ring of ten strings, and logNamedMessage writes into a map keyed by name.
 */
package com.garsazo.puzzle_f2p;

import java.util.Hashtable;

/**
 * This class contains debug flags, methods and measurement APIs. 
 */
public class Debug
{    
    public static final boolean DEBUG_LOG_ERROR_MESSAGES = false;
    public static final boolean DEBUG_LOG_MESSAGES = false;
    public static final boolean DEBUG_LOG_MESSAGES_AND_USE_FILTER = false;
    public static final boolean DEBUG_LOG_GESTURES = false;
    public static final boolean DEBUG_LOG_STATE_MESSAGES = false;
    private static int currentGfx;
    public static final boolean DEBUG_RESOURCES_LOADING = false;
    public static final boolean DEBUG_USED_GRAPHICS = false;
    public static final String[] DEBUG_LOG_MESSAGES_PREFIX_FILTER = new String[0];
    
    public static final boolean DEBUG_LOG_SCREEN_MESSAGES = false;
    public static final boolean DEBUG_PAINT_TOUCH_REGIONS = false;
    private static Hashtable screenMessagesMap = new Hashtable();    
    private static final int SCREEN_MESSAGES_PREFIX_COLOR = 0xff0000;
    private static final int SCREEN_MESSAGES_MESSAGE_COLOR = 0xffff00;
    private static final int SCREEN_MESSAGES_PREFIX_MESSAGE_SPACE = 5;
    
        // Benchmarks.
    public static final int        BENCHMARK_UPDATE           = 0;
    public static final int        BENCHMARK_RENDER           = 1;
    public static final int        BENCHMARK_USER1            = 2;
    public static final int        BENCHMARK_USER2            = 3;
    public static final int        BENCHMARK_USER3            = 4;
    public static final int        BENCHMARK_USER4            = 5;
    public static final int        BENCHMARK_USER5            = 6;
    public static final int        BENCHMARK_USER6            = 7;
    /**
     * The two long arrays below are sized from this list, so ids 0 to 7 are valid and a name added
     * here grows them too.
     */
    public static final String[]   BENCHMARK_NAMES            = {"Update:", "Render:", "User1:", "User2:", "User3:", "User4:", "User5:", "User6:"};
    private static long[]          startBenchmarks            = new long[BENCHMARK_NAMES.length];
    private static long[]          benchmarksResults          = new long[BENCHMARK_NAMES.length];
    
    public static final boolean    DEBUG_BENCHMARKS           = false;
    
    // Screen log.
    public static final boolean DEBUG_LOG_SCREEN_NAMED_MESSAGES = false;
    private static final int SCREEN_NAMED_MESSAGE_COLOR = 0xff0000;
    private static final int SCREEN_NAMED_MESSAGE_KEY_COLOR = 0xffff00;
    private static final int SCREEN_NAMED_MESSAGE_SPACE_LENGTH = 2;
    
    
    private static final int SCREEN_LOG_MESSAGE_COLOR = 0xff0000;
    private static final int SCREEN_LOG_MESSAGE_NUMBER_COLOR = 0xffff00;
    private static final int SCREEN_LOG_SIZE = 10;
    private static final int SCREEN_LOG_SPACE_LENGTH = 2;
    
    public static final boolean    DEBUG_LOG_HEAP_SIZE        = false;
    
    public static final boolean DEBUG_LOG_MESSAGES_TO_SCREEN = false;
    
    public static final boolean DEBUG_LOG_MESSAGES_TO_STANDARD_OUTPUT = false;
    public static final boolean DEBUG_LOG_MESSAGES_TO_STANDARD_OUTPUT_AND_FLUSH = false;

    public static final boolean DEBUG_DEBUG_EXCEPTIONS = true;

    /**
     * Records the wall-clock start time; an id outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void startBenchmark(int id)
    {
        startBenchmarks[id] = System.currentTimeMillis();
    }


    /**
     * Elapsed time is the difference of the two readings: started at 1000 ms and stopped at 1016
     * ms, 16 is stored and passed to log under that id's tag, such as "Update:". Without a prior
     * start the stored start is 0, so the result is the full current time.
     */
    public static void stopBenchmark(int id)
    {
        benchmarksResults[id] = System.currentTimeMillis() - startBenchmarks[id];
        Debug.log(BENCHMARK_NAMES[id], String.valueOf(benchmarksResults[id]));
    }
    
    public static void log(String tag, String message)
    {
    }
    
    public static void updateScreenMessages()
    {
    }
        
    public static void paintScreenMessages(Graphics gfx)
    {
    }

    
    private static final String[] screenLog = new String[SCREEN_LOG_SIZE];
    private static int screenLogEnd = 0;
    private static int screenLogMessagesCount = 0;
    
    /**
     * Ring buffer of SCREEN_LOG_SIZE slots: screenLogEnd is the next slot to write, so after ten
     * messages it wraps from 9 to 0 and the eleventh overwrites the oldest. Empty strings are
     * ignored, while a null message throws NullPointerException at the length check.
     */
    public static void logToScreen(String message)
    {
        if (message.length() == 0) return;
        
        // Add message.
        screenLog[screenLogEnd] = message; 
        screenLogEnd = (screenLogEnd + 1) % SCREEN_LOG_SIZE;
        
        // Counts every accepted message and is not capped at the buffer size, so it can exceed 10
        // while at most 10 are kept.
        ++screenLogMessagesCount;
    }
    
    private static void paintScreenLogMessages(Graphics gfx)
    {
    }
       
    // Allows to add named messages which are shown on screen. Messages are put in map,
    // thanks to which there are no duplicates of messages. In example if you'd like to show
    // frames per second without usage of hashmap you'd need to first find
    // text item that was previously displayed and then update that value.
    // Otherwise text items list would grow when new frame per second value is displayed.

    private static final Hashtable namedMessages = new Hashtable();    
    
    /**
     * Hashtable rejects null keys and values, so a null name or message throws
     * NullPointerException.
     */
    public static void logNamedMessage(String name, String message)
    {
        namedMessages.put(name, message);
    }
    
    private static void paintScreenNamedMessages(Graphics gfx)
    {
    }

}
