/*
 * Models one board tile whose type, fixed by a factory, selects its behaviour: normal, start, end,
 * collapsible, switch, spawner, bridge or teleport. update advances the sprite at a throttled
 * rate, and paint hides disabled collapsible and bridge tiles. notiyCheckForBlocksOnTiles inspects
 * the object placed through setObjectOnTile and reports switch presses, teleports, spawns,
 * collapses and level completion to the game logic. Boolean latches make the switch, teleport and
 * spawner reports fire once per block arrival. notifySwitchPressed toggles a bridge and sets
 * processingSwitchNotify, which a later bridge check clears while telling the game logic the
 * notify is finished.
 */
package com.garsazo.puzzle_f2p;

public class Tile extends GameObject {

    //state
    private boolean switchIsPressed;

    //set while a switch notify is being processed
    private boolean processingSwitchNotify;

    //object on the tile. null if no object is on the tile
    private GameObject objectOnTile;

    //linked uids
    private short[] linkedUids;

    //teleport tile data
    private int     teleportTeleportPositionIndex;
    private byte    teleportTeleportPositionLayer;
    /**
     * Latch that is true while a standing block that already triggered the teleport stays on the
     * tile. It is cleared when the block lies down or leaves.
     */
    private boolean teleportIsPressed;

    //subtype
    private int subtype;

    //spawner tile data
    private int  spawnerSpawnPositionIndex;
    private byte spawnerSpawnPositionLayer;

    //slow down the animation updates
    private int slowDownTimer;

    /**
     * Set when a standing block lands on an enabled collapsible tile. The fall animation then runs
     * to its last frame, where the tile disables itself and drops its object.
     */
    private boolean collapsibleFalling = false;

    /**
     * Always enabled. Collapsible, end and start tiles get a fixed decoration, normal tiles a
     * random one, and any other type gets no animation set here.
     */
    public static Tile createNormalTile(MSpriteData spriteData, int typeId, int layer) {

        Tile tile = new Tile(typeId, layer, spriteData, true);
        if (typeId == Config.ID_TYPE_TILE_COLLAPSIBLE)  tile.player.setAnimation(Config.ID_DECORATION_TILE_COLLAPSIBLE);
        else if (typeId == Config.ID_TYPE_TILE_END) tile.player.setAnimation(Config.ID_DECORATION_TILE_END);
        else if (typeId == Config.ID_TYPE_TILE_START)  tile.player.setAnimation(Config.ID_DECORATION_TILE_START);
        else if (typeId == Config.ID_TYPE_TILE_NORMAL) {
            tile.choseRandomNormalTile();
        }
        return tile;
    }

    /**
     * switchType selects the ON_OFF or FLIP_FLOP decoration. linkedUids is handed to
     * notifySwitchActivated whenever a block presses the switch.
     */
    public static Tile createSwitch(MSpriteData spriteData, int layer, int switchType, short[] linkedUids, boolean isEnabled) {
        Tile tile = new Tile(Config.ID_TYPE_TILE_SWITCH, layer, spriteData, isEnabled);
        tile.subtype = switchType;
        tile.linkedUids = linkedUids;
        if (tile.subtype == Config.ID_SUBTYPE_TILE_SWITCH_ON_OFF)    tile.player.setAnimation(Config.ID_DECORATION_SWITCH_ON_OFF);
        else if (tile.subtype == Config.ID_SUBTYPE_TILE_SWITCH_FLIP_FLOP) tile.player.setAnimation(Config.ID_DECORATION_SWITCH_FLIP_FLOP);

        return tile;
    }

    /**
     * Any subtype other than the ghost spawner gets the mirror-block decoration.
     */
    public static Tile createSpawnerTile(MSpriteData spriteData, int layer, int subtype, int spawnPositionIndex, byte spawnPositionLayer, boolean isEnabled) {
        Tile tile = new Tile(Config.ID_TYPE_TILE_SPAWNER, layer, spriteData, isEnabled);
        tile.subtype = subtype;
        tile.spawnerSpawnPositionIndex = spawnPositionIndex;
        tile.spawnerSpawnPositionLayer = spawnPositionLayer;

        if (subtype == Config.ID_SUBTYPE_TILE_SPAWNER_GHOST)  tile.player.setAnimation(Config.ID_DECORATION_SWITCH_MAKE_GHOST_BLOCK);
        else tile.player.setAnimation(Config.ID_DECORATION_SWITCH_MAKE_MIRROR_BLOCK);

        return tile;
    }

    /**
     * Loop offset -1 is set and the sprite jumps to the last frame of animation 13. The bridge
     * therefore starts on the frame that the bridge check treats as finished.
     */
    public static Tile createBridgeTile(MSpriteData spriteData, int layer, boolean isEnabled) {
        Tile tile = new Tile(Config.ID_TYPE_TILE_BRIDGE, layer, spriteData, isEnabled);

        tile.player.setLoopOffset(-1);
        tile.player.setAnimation(13);
        tile.player.setFrame(tile.player.getFrameCount() - 1);

        return tile;
    }

    public static Tile createTeleportTile(MSpriteData spriteData, int layer, int teleportPositionIndex, byte teleportPositionLayer, boolean isEnabled) {
        Tile tile = new Tile(Config.ID_TYPE_TILE_TELEPORT, layer, spriteData, isEnabled);

        tile.teleportTeleportPositionIndex = teleportPositionIndex;
        tile.teleportTeleportPositionLayer = teleportPositionLayer;
        tile.player.setAnimation(Config.ID_DECORATION_TELEPORT);

        return tile;
    }

    /**
     * Private, so tiles are made only through the static factories.
     */
    private Tile(int type, int layer, MSpriteData spriteData, boolean isEnabled) {
        super(type, layer, spriteData, isEnabled);
    }

    private void choseRandomNormalTile() {
        // The random value indexes ID_DECORATION_TILES_NORMAL, so adding entries to that array
        // widens the choice.
        int rand = Utils.randomization(Config.ID_DECORATION_TILES_NORMAL.length - 1, 0);
        player.setAnimation(Config.ID_DECORATION_TILES_NORMAL[rand]);
    }

    public void update(int deltaTimeMs) {
        super.update(deltaTimeMs);

        //slow down updates
        boolean shouldUpdateAnimation = false;
        // Counts down by the frame delta. Once it drops below zero, the sprite advances one step
        // and the timer reloads. For example, if SLOWDOWN_MS were 100 with 30 ms frames, the timer
        // runs 100, 70, 40, 10, -20, so the sprite steps on every fourth frame. Because the timer
        // starts at 0, the first update always steps.
        slowDownTimer -= deltaTimeMs;
        if (slowDownTimer < 0) {
            shouldUpdateAnimation = true;
            slowDownTimer = Config.SLOWDOWN_MS;
        }

        switch (getType()) {
            case Config.ID_TYPE_TILE_COLLAPSIBLE:
            case Config.ID_TYPE_TILE_BRIDGE:
            case Config.ID_TYPE_TILE_TELEPORT:
                // Disabled tiles of these three types skip the animation step entirely and stay
                // frozen.
                if (!isEnabled()) return;
                if (shouldUpdateAnimation) player.update();

                //replace the collaps platform with an empty one
                if (collapsibleFalling && player.getCurrentFrame() == player.getFrameCount() - 1) {
                    setEnabled(false);
                    collapsibleFalling = false;
                    // The tile is disabled, so paint hides it, and it drops its object.
                    player.setAnimation(Config.ID_DECORATION_TILE_COLLAPSIBLE);
                    setObjectOnTile(null);
                }

                break;

            default:
                if (shouldUpdateAnimation) player.update();
                break;
        }
    }

    /**
     * Sends notifySwitchActivated once per press, because switchIsPressed stays true while the
     * block remains and resets when the tile empties. An ON_OFF switch also resets, without
     * notifying, while its block is not standing, so lying down and standing up again fires it a
     * second time. A FLIP_FLOP switch fires for a block in any pose.
     */
    private void checkForBlockOnSwitch() {
        if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
            Block block = ((Block)getObjectOnTile());

            if (subtype == Config.ID_SUBTYPE_TILE_SWITCH_ON_OFF && !block.isStanding()) {
                switchIsPressed = false;
            }
            else if (!switchIsPressed) {
                GameCanvas.getInstance().getGameLogic().notifySwitchActivated(linkedUids);
                switchIsPressed = true;
            }
        }
        else switchIsPressed = false;
    }

    /**
     * Same latch pattern as the switch but using teleportIsPressed. A standing block triggers
     * notifyTeleportBlock once with the stored target index and layer, and a block that lies down
     * or leaves re-arms it.
     */
    private void checkForTeleportObject() {
        if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
            Block block = ((Block)getObjectOnTile());

            if (!block.isStanding()) {
                teleportIsPressed = false;
            }
            else if (!teleportIsPressed) {
                GameCanvas.getInstance().getGameLogic().notifyTeleportBlock(((Block)getObjectOnTile()), teleportTeleportPositionIndex, teleportTeleportPositionLayer);
                teleportIsPressed = true;
            }
        }
        else teleportIsPressed = false;
    }

    /**
     * Collapsible and bridge tiles are hidden while disabled. Every other type draws its current
     * frame whether or not it is enabled.
     */
    public void paint(Graphics g) {
        switch(getType()) {

            case Config.ID_TYPE_TILE_COLLAPSIBLE:
                if (isEnabled()) player.drawFrame(g);
                break;

            case Config.ID_TYPE_TILE_BRIDGE:
                if (isEnabled()) player.drawFrame(g);
                break;

            default:
                player.drawFrame(g);
                break;
        }
    }

    /**
     * processingSwitchNotify is set for every tile type. A bridge flips its enabled state, and on
     * re-enabling it re-selects animation 13, whose last frame the bridge check waits for before
     * reporting the notify as finished.
     */
    public void notifySwitchPressed() {
        processingSwitchNotify = true;
        switch(getType()) {

           case Config.ID_TYPE_TILE_BRIDGE:
               if (isEnabled()) setEnabled(false);
               else {
                   setEnabled(true);
                   player.setAnimation(13);
                   player.setLoopOffset(-1);
               }
               break;

           default:
               break;
        }
    }

    public void notifyBlockEnterdTile(Block block) {
    }

    /**
     * Polled check that handles each tile type on its own, deciding from objectOnTile together
     * with that type's latch or animation state what to report.
     */
    public void notiyCheckForBlocksOnTiles() {
        switch(getType()) {

           case Config.ID_TYPE_TILE_COLLAPSIBLE:

               // A collapsed tile ignores anything placed on it.
               if (!isEnabled()) return;

               //replace the collaps platform with an empty one
               if (collapsibleFalling) {
                   if (player.getCurrentFrame() == player.getFrameCount() - 1) {
                       setEnabled(false);
                       collapsibleFalling = false;
                       player.setAnimation(Config.ID_DECORATION_TILE_COLLAPSIBLE);
                       setObjectOnTile(null);
                   }
                   // While the tile is falling nothing else is checked, so a block on it cannot
                   // restart the collapse.
                   return;
               }

               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());
                   // Only a standing block starts the collapse. The game logic is told once,
                   // because collapsibleFalling is set right after and the branch above returns
                   // from then on.
                   if (block.isStanding()) {
                       GameCanvas.getInstance().getGameLogic().notifyBlockInsOnCollapsibleTile(((Block)getObjectOnTile()));
                       player.setAnimation(Config.ID_DECORATION_TILE_COLLAPSIBLE_FALL);
                       collapsibleFalling = true;
                   }
               }
               break;

           case Config.ID_TYPE_TILE_BRIDGE:
               if (isEnabled()) {
                   // Reports the notify as finished once the toggle animation reaches its last
                   // frame. Clearing the flag first makes the report happen only once. A bridge
                   // disabled by the switch reports on the next check instead.
                   if (player.getCurrentFrame() == player.getFrameCount() - 1 && processingSwitchNotify) {
                       processingSwitchNotify = false;
                       GameCanvas.getInstance().getGameLogic().notifyFinishedProcessingSwitchNotify();
                   }
               }
               //this tile has been disabled by a switch. This is prevents the game to be locked due to an unfinished notify
               else {
                   if (processingSwitchNotify) {
                       processingSwitchNotify = false;
                       GameCanvas.getInstance().getGameLogic().notifyFinishedProcessingSwitchNotify();
                   }
               }
               break;

           case Config.ID_TYPE_TILE_SWITCH:
               checkForBlockOnSwitch();
               break;

           case Config.ID_TYPE_TILE_END:
               //check for level completion
               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());
                   // Only the master block, standing, finishes the level. This branch has no
                   // latch, so notifyFinishLevel is called on every check while the block stays.
                   if (block.isMasterBlock() && block.isStanding())
                       GameCanvas.getInstance().getGameLogic().notifyFinishLevel();
               }
               break;

           case Config.ID_TYPE_TILE_TELEPORT:
               checkForTeleportObject();
               break;

           case Config.ID_TYPE_TILE_SPAWNER:
               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());

                   // Mirror and ghost spawners need a standing block.
                   // switchIsPressed serves as the latch, giving one spawn per arrival.
                   if (subtype == Config.ID_SUBTYPE_TILE_SPAWNER_GHOST || subtype == Config.ID_SUBTYPE_TILE_SPAWNER_MIRROR) {
                       if (!block.isStanding()) {
                           switchIsPressed = false;
                           return;
                       }
                   }

                   // One spawn happens at the stored index and layer per arrival. An empty tile,
                   // or one holding something other than a block, re-arms the latch. A subtype
                   // that is neither mirror nor ghost only sets the latch.
                   if (!switchIsPressed) {
                       if (subtype == Config.ID_SUBTYPE_TILE_SPAWNER_MIRROR)
                           GameCanvas.getInstance().getGameLogic().notifySpawnMirrorBlock(spawnerSpawnPositionIndex, spawnerSpawnPositionLayer);
                       else if (subtype == Config.ID_SUBTYPE_TILE_SPAWNER_GHOST)
                           GameCanvas.getInstance().getGameLogic().notifySpawnGhostBlock(spawnerSpawnPositionIndex, spawnerSpawnPositionLayer);

                       switchIsPressed = true;
                   }
               }
               else switchIsPressed = false;
               break;

           default:
               break;
        }
    }


    public void restoreDefaultState() {
        super.restoreDefaultState();
    }

    public GameObject getObjectOnTile() {
        return objectOnTile;
    }

    /**
     * Passed null when a collapsible tile finishes falling, which detaches the object that was on
     * it.
     */
    public void setObjectOnTile(GameObject objectOnTile) {
        this.objectOnTile = objectOnTile;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public boolean isCollapsible() {
        return getType() == Config.ID_TYPE_TILE_COLLAPSIBLE;
    }

    public boolean isStartTile() {
        return getType() == Config.ID_TYPE_TILE_START;
    }

    /**
     * True from notifySwitchPressed until a bridge check reports the notify finished.
     */
    public boolean isProcessingSwitchNotify() {
        return processingSwitchNotify;
    }
}
