/*
 * Maps int keys to objects in one open-addressing table with linear probing. get, put and remove
 * each start at the key's home slot and step forward, wrapping at the end, until they meet the
 * key, a never-used slot or their own start. Removal leaves a deleted marker that later probes
 * walk past, and put doubles the table once the live count reaches three quarters of capacity.
 */
package com.garsazo.puzzle_f2p;

public class SimpleMap {

    /**
     * Slot markers kept in keys[]. get, put and remove throw if either one is passed as a key.
     */
    private static final int KEY_UNUSED_ENTRY   = -2147483647;
    private static final int KEY_DELETED_ENTRY  = Integer.MIN_VALUE;
    private static final int DEFAULT_TABLE_SIZE = 128;
    /**
     * Load limit in percent: 128 slots allow 128*75/100 = 96 live entries before a resize.
     */
    private static final int THRESHOLD          = 75;

    int[]    keys;
    Object[] values;

    private int maxSize;
    private int size;

    SimpleMap() {
        this.keys = new int[DEFAULT_TABLE_SIZE];
        values    = new Object[DEFAULT_TABLE_SIZE];

        for (int i = 0; i < DEFAULT_TABLE_SIZE; i++) keys[i] = KEY_UNUSED_ENTRY;

        this.maxSize = (DEFAULT_TABLE_SIZE * THRESHOLD) / 100;
        this.size    = 0;
    }

    public Object get(int key) {
        if (key == KEY_UNUSED_ENTRY || key == KEY_DELETED_ENTRY)
            throw new RuntimeException("Key " + key + " is invalid. " + KEY_DELETED_ENTRY + " and " + KEY_UNUSED_ENTRY + " are reserved for internal use");

        // Java's % keeps the key's sign, and abs folds the result into 0..length-1. For key -5
        // with 128 slots, -5 % 128 = -5, which gives slot 5.
        int hash           = Math.abs(key % keys.length);
        int initialHash    = -1;
        // initialHash is set on the first step only, so a full lap ends the loop back at its
        // start. If the home slot is unused or holds the key, the loop never runs and initialHash
        // stays -1.
        while (hash != initialHash && (keys[hash] == KEY_DELETED_ENTRY || ((keys[hash] != KEY_UNUSED_ENTRY) && (keys[hash] != key)))) {
            if (initialHash == -1) initialHash = hash;
            hash = (hash + 1) % keys.length;
        }

        // Being back at initialHash means every slot was visited without a match.
        if (keys[hash] == KEY_UNUSED_ENTRY || hash == initialHash) return null;
        return values[hash];
    }

    public void put(int key, Object value) {
        if (key == KEY_UNUSED_ENTRY || key == KEY_DELETED_ENTRY)
            throw new RuntimeException("Key " + key  + " is invalid. " + KEY_DELETED_ENTRY + " and " + KEY_UNUSED_ENTRY + " are reserved for internal use");

        int hash                   = Math.abs(key % keys.length);
        int initialHash            = -1;
        // Holds the last deleted slot passed, so that a new key is stored there instead of in the
        // unused slot further on.
        int indexOfDeletedEntry    = -1;

        while (hash != initialHash && (keys[hash] == KEY_DELETED_ENTRY || ((keys[hash] != KEY_UNUSED_ENTRY) && (keys[hash] != key)))) {
            if (initialHash == -1) initialHash = hash;
            if (keys[hash] == KEY_DELETED_ENTRY) indexOfDeletedEntry = hash;
            hash = (hash + 1) % keys.length;
        }

        if ((keys[hash] == KEY_UNUSED_ENTRY || hash == initialHash) && indexOfDeletedEntry != -1) {
            keys[indexOfDeletedEntry] = key;
            values[indexOfDeletedEntry] = value;
            size++;
        }
        else if (initialHash != hash) {
            // Reached when the probe stopped at an unused slot or at the key itself. It either
            // inserts and counts a new entry or overwrites the existing value.
            if (keys[hash] == KEY_DELETED_ENTRY || keys[hash] == KEY_UNUSED_ENTRY || (keys[hash] != key)) {
                keys[hash] = key;
                values[hash] = value;
                size++;
            }
            else values[hash] = value;
        }

        if (size >= maxSize) resize();
    }

    private void resize() {
        int newTableSize = keys.length * 2;
        maxSize = (newTableSize * THRESHOLD) / 100;

        int[] oldKeys = keys;
        Object[] oldValues = values;

        keys = new int[newTableSize];
        values = new Object[newTableSize];

        for (int i = 0; i < newTableSize; i++) keys[i] = KEY_UNUSED_ENTRY;
        // Deleted markers are not copied, and put recounts size as live entries go back in. The
        // old limit's worth of entries is at most half the new limit, so put does not resize again
        // during the copy.
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldKeys[i] != KEY_UNUSED_ENTRY && oldKeys[i] != KEY_DELETED_ENTRY) put(oldKeys[i], oldValues[i]);
        }
    }

    public void remove(int key) {
        if (key == KEY_UNUSED_ENTRY || key == KEY_DELETED_ENTRY)
            throw new RuntimeException("Key " + key  + " is invalid. " + KEY_DELETED_ENTRY + " and " + KEY_UNUSED_ENTRY + " are reserved for internal use");

        int hash = Math.abs(key % keys.length);
        int initialHash = -1;
        while (hash != initialHash && (keys[hash] == KEY_DELETED_ENTRY || ((keys[hash] != KEY_UNUSED_ENTRY) && (keys[hash] != key)))) {
            if (initialHash == -1) initialHash = hash;
            hash = (hash + 1) % keys.length;
        }

        if (hash != initialHash && keys[hash] != KEY_UNUSED_ENTRY) {
            // Writes a deleted marker rather than an unused one, so keys stored past this slot
            // stay reachable.
            keys[hash] = KEY_DELETED_ENTRY;
            values[hash] = null;
            size--;
        }
    }

    public void removeAll() {
        // Capacity gained from earlier resizes is kept.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = KEY_UNUSED_ENTRY;
            values[i] = null;
        }

        size = 0;
    }
}
