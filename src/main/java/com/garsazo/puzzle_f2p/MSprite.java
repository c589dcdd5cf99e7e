/*
 * Callback interface a player uses to read a sprite's draw position and orientation and to report
 * the end of an animation.
 */
package com.garsazo.puzzle_f2p;

public interface MSprite {
    public static final int ORIENTATION_NONE = 0;
    public static final int ORIENTATION_FLIP_H = 1;
    public static final int ORIENTATION_FLIP_V = 2;
    /**
     * The two flip values combine as bits: 1 | 2 = 3.
     */
    public static final int ORIENTATION_FLIP_BOTH_H_V = 3;
    void endOfAnimation();
    byte  getSpriteOrientation();
    int getSpriteDrawX();
    int getSpriteDrawY();
    void updateSpritePosition(int xinc, int yinc);
}
