package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sprite players on the .anu files that ResourceManager loads for 800x480.
 */
@RunWith(RobolectricTestRunner.class)
public class MPlayerTest {

	/**
	 * Blocks and tiles play an effect once with loop offset -1 and wait for its last frame;
	 * GameLogic holds the medals on their last frame with loop offset frameCount-1; the default
	 * offset 0 loops.
	 */
	@Test
	public void framesAdvanceAndLoopByTheLoopOffset() {
		MSpriteData data = GameHost.loadResources(Parameters.RES_ID_SPRITE_SPAWN_GHOST_BLOCK)
				.getSprite(Parameters.RES_ID_SPRITE_SPAWN_GHOST_BLOCK);
		MPlayer player = new GameObject(2, 0, data, true).player;
		player.setAnimation(0);
		int last = player.getFrameCount() - 1;
		assertEquals(9, last);

		updates(player, 1);
		assertEquals(1, player.getCurrentFrame());
		updates(player, last);
		assertEquals(0, player.getCurrentFrame());

		player.setLoopOffset(-1);
		player.setAnimation(0);
		updates(player, last + 5);
		assertEquals(last, player.getCurrentFrame());

		player.setLoopOffset(3);
		player.setAnimation(0);
		updates(player, last + 1);
		assertEquals(3, player.getCurrentFrame());
	}

	/**
	 * ScreenElement sizes a sprite element (and its touch region) from collision rectangle 0;
	 * the level packs place their medal counts by rectangle 1.
	 */
	@Test
	public void collisionRectanglesOfTheFrame() {
		MSpriteData data = GameHost.loadResources(Parameters.RES_ID_SPRITE_LEVEL_PACKS_MENU)
				.getSprite(Parameters.RES_ID_SPRITE_LEVEL_PACKS_MENU);
		ScreenElement pack = ScreenElement.createSpriteScreenElement(data, 2, 100, 50);

		assertArrayEquals(new int[] { 100, 50, 200, 290 }, pack.getRectInScreenSpace());
		assertEquals(2, pack.getPlayer().getNumberOfCollisionRect());
		assertArrayEquals(new int[] { 11, 232, 179, 40 }, pack.getPlayer().getCollisionRect(1));
	}

	private static void updates(MPlayer player, int count) {
		for (int i = 0; i < count; i++) {
			player.update();
		}
	}
}
