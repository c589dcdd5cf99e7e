package com.garsazo.puzzle_f2p;

/**
 * Board tile whose behaviour depends on getType: 0 start, 3 collapsible, 4 bridge, 5 switch, 6
 * teleport, 7 spawner. Type 1 reports level completion when the master block stands on it.
 */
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
    private boolean teleportIsPressed;

    //subtype
    private int subtype;

    //spawner tile data
    private int  spawnerSpawnPositionIndex;
    private byte spawnerSpawnPositionLayer;

    //slow down the animation updates
    private int slowDownTimer;

    private boolean collapsibleFalling = false;

    public static Tile createNormalTile(MSpriteData spriteData, int typeId, int layer) {

        Tile tile = new Tile(typeId, layer, spriteData, true);
        // Normal tiles are always created enabled. Type 2 picks a random decoration animation.
        if (typeId == 3)  tile.player.setAnimation(19);
        else if (typeId == 1) tile.player.setAnimation(17);
        else if (typeId == 0)  tile.player.setAnimation(18);
        else if (typeId == 2) {
            tile.choseRandomNormalTile();
        }
        return tile;
    }

    public static Tile createSwitch(MSpriteData spriteData, int layer, int switchType, short[] linkedUids, boolean isEnabled) {
        Tile tile = new Tile(5, layer, spriteData, isEnabled);
        tile.subtype = switchType;
        tile.linkedUids = linkedUids;
        if (tile.subtype == 0)    tile.player.setAnimation(11);
        else if (tile.subtype == 1) tile.player.setAnimation(12);

        return tile;
    }

    public static Tile createSpawnerTile(MSpriteData spriteData, int layer, int subtype, int spawnPositionIndex, byte spawnPositionLayer, boolean isEnabled) {
        Tile tile = new Tile(7, layer, spriteData, isEnabled);
        tile.subtype = subtype;
        tile.spawnerSpawnPositionIndex = spawnPositionIndex;
        tile.spawnerSpawnPositionLayer = spawnPositionLayer;

        if (subtype == 1)  tile.player.setAnimation(9);
        else tile.player.setAnimation(10);

        return tile;
    }

    public static Tile createBridgeTile(MSpriteData spriteData, int layer, boolean isEnabled) {
        Tile tile = new Tile(4, layer, spriteData, isEnabled);

        // The bridge starts on its last frame, so an enabled bridge already passes the last-frame
        // check that ends a switch notify.
        tile.player.setLoopOffset(-1);
        tile.player.setAnimation(13);
        tile.player.setFrame(tile.player.getFrameCount() - 1);

        return tile;
    }

    public static Tile createTeleportTile(MSpriteData spriteData, int layer, int teleportPositionIndex, byte teleportPositionLayer, boolean isEnabled) {
        Tile tile = new Tile(6, layer, spriteData, isEnabled);

        tile.teleportTeleportPositionIndex = teleportPositionIndex;
        tile.teleportTeleportPositionLayer = teleportPositionLayer;
        tile.player.setAnimation(8);

        return tile;
    }

    private Tile(int type, int layer, MSpriteData spriteData, boolean isEnabled) {
        super(type, layer, spriteData, isEnabled);
    }

    private void choseRandomNormalTile() {
        int rand = Utils.randomization(Config.ID_DECORATION_TILES_NORMAL.length - 1, 0);
        player.setAnimation(Config.ID_DECORATION_TILES_NORMAL[rand]);
    }

    public void update(int deltaTimeMs) {
        super.update(deltaTimeMs);

        //slow down updates
        boolean shouldUpdateAnimation = false;
        // The animation advances only when the timer drops below zero, then waits 50 ms. With 20
        // ms frames it steps on every third call.
        slowDownTimer -= deltaTimeMs;
        if (slowDownTimer < 0) {
            shouldUpdateAnimation = true;
            slowDownTimer = 50;
        }

        switch (getType()) {
            case 3:
            case 4:
            case 6:
                // Disabled collapsible, bridge and teleport tiles freeze their animation, though
                // super.update has already run.
                if (!isEnabled()) return;
                if (shouldUpdateAnimation) player.update();

                //replace the collaps platform with an empty one
                if (collapsibleFalling && player.getCurrentFrame() == player.getFrameCount() - 1) {
                    setEnabled(false);
                    collapsibleFalling = false;
                    // Animation 19 is the one createNormalTile gives type 3. The tile is disabled,
                    // so paint hides it, and it drops its object.
                    player.setAnimation(19);
                    setObjectOnTile(null);
                }

                break;

            default:
                if (shouldUpdateAnimation) player.update();
                break;
        }
    }

    private void checkForBlockOnSwitch() {
        // Edge-triggered: the linked uids are notified once per press. The latch resets when the
        // block leaves or, for subtype 0, stops standing, so standing up again fires again.
        if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
            Block block = ((Block)getObjectOnTile());

            if (subtype == 0 && !block.isStanding()) {
                switchIsPressed = false;
            }
            else if (!switchIsPressed) {
                GameCanvas.getInstance().getGameLogic().notifySwitchActivated(linkedUids);
                switchIsPressed = true;
            }
        }
        else switchIsPressed = false;
    }

    private void checkForTeleportObject() {
        // Same latch as the switch, but only a standing block teleports.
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

    public void paint(Graphics g) {
        switch(getType()) {

            // Disabled collapsible and bridge tiles are hidden. All other types are drawn even
            // when disabled.
            case 3:
                if (isEnabled()) player.drawFrame(g);
                break;

            case 4:
                if (isEnabled()) player.drawFrame(g);
                break;

            default:
                player.drawFrame(g);
                break;
        }
    }

    public void notifySwitchPressed() {
        // Set for every type, but only the bridge branch of notiyCheckForBlocksOnTiles clears it
        // and reports the finish.
        processingSwitchNotify = true;
        switch(getType()) {

           case 4:
               // Disabling is immediate. Enabling replays animation 13 with the same loop offset
               // the factory uses.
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

    public void notiyCheckForBlocksOnTiles() {
        switch(getType()) {

           case 3:

               // A collapsed tile never triggers again.
               if (!isEnabled()) return;

               //replace the collaps platform with an empty one
               if (collapsibleFalling) {
                   if (player.getCurrentFrame() == player.getFrameCount() - 1) {
                       setEnabled(false);
                       collapsibleFalling = false;
                       player.setAnimation(19);
                       setObjectOnTile(null);
                   }
                   // While falling, nothing else is checked until the last frame.
                   return;
               }

               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());
                   if (block.isStanding()) {
                       // collapsibleFalling keeps this notify and the falling animation from
                       // starting twice.
                       GameCanvas.getInstance().getGameLogic().notifyBlockInsOnCollapsibleTile(((Block)getObjectOnTile()));
                       player.setAnimation(20);
                       collapsibleFalling = true;
                   }
               }
               break;

           case 4:
               if (isEnabled()) {
                   // The finish is reported only after the bridge animation reaches its last
                   // frame.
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

           case 5:
               checkForBlockOnSwitch();
               break;

           // No latch here, so notifyFinishLevel is sent on every check while the master block
           // stands.
           case 1:
               //check for level completion
               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());
                   if (block.isMasterBlock() && block.isStanding())
                       GameCanvas.getInstance().getGameLogic().notifyFinishLevel();
               }
               break;

           case 6:
               checkForTeleportObject();
               break;

           case 7:
               if (getObjectOnTile() != null && getObjectOnTile().isBlock()) {
                   Block block = ((Block)getObjectOnTile());

                   // Spawner subtypes 0 (mirror) and 1 (ghost) need a standing block.
                   // switchIsPressed serves as the latch, giving one spawn per arrival.
                   if (subtype == 1 || subtype == 0) {
                       if (!block.isStanding()) {
                           switchIsPressed = false;
                           return;
                       }
                   }

                   if (!switchIsPressed) {
                       if (subtype == 0)
                           GameCanvas.getInstance().getGameLogic().notifySpawnMirrorBlock(spawnerSpawnPositionIndex, spawnerSpawnPositionLayer);
                       else if (subtype == 1)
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


    /**
     * Only GameObject state is restored. Tile fields such as collapsibleFalling and the latches
     * keep their values.
     */
    public void restoreDefaultState() {
        super.restoreDefaultState();
    }

    public GameObject getObjectOnTile() {
        return objectOnTile;
    }

    public void setObjectOnTile(GameObject objectOnTile) {
        this.objectOnTile = objectOnTile;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public boolean isCollapsible() {
        return getType() == 3;
    }

    public boolean isStartTile() {
        return getType() == 0;
    }

    public boolean isProcessingSwitchNotify() {
        return processingSwitchNotify;
    }
}
