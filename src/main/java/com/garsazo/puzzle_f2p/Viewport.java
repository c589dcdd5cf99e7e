/*
 * Keeps a shared camera rectangle in fixed-point units, stored as its top-left corner plus its
 * size. init or setNewDimenssion set the geometry. After setTarget, each update moves the view
 * center toward the target's draw position at a per-axis velocity scaled by frame time, snapping
 * once the target is within one step. setTargetImmediate centers the view at once, and
 * updatePositionFP shifts it by hand and pauses following for MAX_PAN_MS.
 */
package com.garsazo.puzzle_f2p;

public class Viewport {

    /**
     * Time in ms that a manual pan suspends target following.
     */
    public static final int MAX_PAN_MS = 2000;

    private static Viewport instance             = null;

    private int xFP                              = 0;
    private int yFP                              = 0;
    private int widthFP                          = 0;
    private int heightFP                         = 0;
    private int velocityXFP                      = Config.VIEWPORT_DEFAULT_VELOCITY_X;
    private int velocityYFP                      = Config.VIEWPORT_DEFAULT_VELOCITY_Y;
    private int distanceXFP;
    private int distanceYFP;

    /**
     * Cleared by setTarget, and set again when both axes snap in the same update or by
     * setTargetImmediate.
     */
    private boolean targetReached                = true;

    //what to follow
    private GameObject target;

    //makes the camera pan for a short time
    private int panTimer;

    public static Viewport getInstance() {
        if (instance == null) instance = new Viewport();
        return instance;
    }

    /**
     * Offsets arrive in whole units and are converted here. Each call restarts the pan timer, so
     * the view stays where it was moved until MAX_PAN_MS passes without another call.
     */
    public void updatePositionFP(int offsetX, int offsetY) {
        panTimer = MAX_PAN_MS;
        xFP += Utils.toFixedPoint(offsetX);
        yFP += Utils.toFixedPoint(offsetY);
    }

    public void update(int timeDelta) {

        // Following resumes once the timer is at zero or below. For example, 2000 ms with 16 ms
        // frames reaches 0 on the 125th update, and following resumes in that same update.
        if (panTimer > 0) panTimer -= timeDelta;

        if (target != null && panTimer <= 0) {
            // The target's draw position comes from the game logic and is converted to fixed
            // point. A block's position offsets are added without conversion.
            int targetXFP        = Utils.toFixedPoint(GameCanvas.getInstance().getGameLogic().getAbsoluteDrawOffsetX(target.getPositionX(), target.getPositionY(), target.getLayer()));
            int targetYFP        = Utils.toFixedPoint(GameCanvas.getInstance().getGameLogic().getAbsoluteDrawOffsetY(target.getPositionX(), target.getPositionY(), target.getLayer()));

            if (target.isBlock()) {
                Block block = ((Block) target);
                targetXFP += block.getPositionOffsetXFP();
                targetYFP += block.getPositionOffsetYFP();
            }

            // The stored position is the top-left corner, so the distance to the target is
            // measured from the center.
            int viewportCenterXFP      = xFP + widthFP  / 2;
            int viewportCenterYFP      = yFP + heightFP / 2;

            distanceXFP   = targetXFP  - viewportCenterXFP;
            distanceYFP   = targetYFP  - viewportCenterYFP;

            //time delta in seconds, fixed point
            int timeDeltaSecondsFP            = (int)Utils.div(timeDelta * 1000000L, 1000000000L);

            boolean reachedTargetX            = false;
            boolean reachedTargetY            = false;

            // The frame's step is velocity times the elapsed fixed-point seconds, which are
            // computed in long arithmetic so that timeDelta*1000000 cannot overflow an int. If the
            // remaining distance is shorter than one step, the center snaps onto the target
            // instead of overshooting. Otherwise it moves one step toward the target.
            int t                             = (int)Utils.mul(velocityXFP, timeDeltaSecondsFP);
            if (Math.abs(distanceXFP) < Math.abs(t)) {
                xFP = targetXFP - widthFP / 2;
                reachedTargetX                = true ;
            }
            else xFP += ((distanceXFP <= 0) ? -t : t);

            t = (int)Utils.mul(velocityYFP, timeDeltaSecondsFP);
            if (Math.abs(distanceYFP) < Math.abs(t)) {
                yFP = targetYFP - heightFP / 2;
                reachedTargetY            = true;
            }
            else yFP += ((distanceYFP <= 0) ? -t : t);

            // update never clears targetReached, so it stays true after the target moves until
            // setTarget is called again.
            if (reachedTargetX && reachedTargetY) targetReached = true;
        }
    }

    public void init(int x, int y, int width, int height) {
        xFP                                 = Utils.toFixedPoint(x);
        yFP                                 = Utils.toFixedPoint(y);
        widthFP                             = Utils.toFixedPoint(width);
        heightFP                            = Utils.toFixedPoint(height);
    }

    /**
     * Only the size changes and the corner stays, so the center shifts until the next follow step
     * corrects it.
     */
    public void setNewDimenssion(int width, int height) {
        widthFP = Utils.toFixedPoint(width);
        heightFP = Utils.toFixedPoint(height);
    }

    public void setTarget(GameObject go){
        target        = go;
        targetReached = false;
    }

    /**
     * Uses the same target math as update, but centers on the target at once and ignores the pan
     * timer.
     */
    public void setTargetImmediate(GameObject go){
        setTarget(go);

        int targetXFP        = Utils.toFixedPoint(GameCanvas.getInstance().getGameLogic().getAbsoluteDrawOffsetX(target.getPositionX(), target.getPositionY(), target.getLayer()));
        int targetYFP        = Utils.toFixedPoint(GameCanvas.getInstance().getGameLogic().getAbsoluteDrawOffsetY(target.getPositionX(), target.getPositionY(), target.getLayer()));

        if (target.isBlock()) {
            Block block = ((Block) target);
            targetXFP += block.getPositionOffsetXFP();
            targetYFP += block.getPositionOffsetYFP();
        }

        xFP = targetXFP    - widthFP  / 2;
        yFP = targetYFP    - heightFP / 2;

        targetReached = true;
    }

    public boolean isTargetReached() {
        return targetReached;
    }

    public int getX() {
        return Utils.toInteger(xFP);
    }

    public int getY() {
        return Utils.toInteger(yFP);
    }

    public int getWidth() {
        return Utils.toInteger(widthFP);
    }

    public int getHeight() {
        return Utils.toInteger(heightFP);
    }

    /**
     * Public, so instances besides the shared one can be created.
     */
    public Viewport() {}

    public void setVelocityXFP(int vFP) {
        velocityXFP = vFP;
    }

    public void setDefaultVelocityXFP(){
        velocityXFP = Config.VIEWPORT_DEFAULT_VELOCITY_X;
    }

    public void setVelocityYFP(int vFP) {
        velocityYFP = vFP;
    }

    public void setDefaultVelocity() {
        velocityXFP = Config.VIEWPORT_DEFAULT_VELOCITY_X;
        velocityYFP = Config.VIEWPORT_DEFAULT_VELOCITY_Y;
    }

    public void setVelocity(int velX, int velY) {
        this.velocityXFP = velX;
        this.velocityYFP = velY;
    }

    public void setDefaultVelocityYFP(){
        velocityYFP = Config.VIEWPORT_DEFAULT_VELOCITY_Y;
    }

    /**
     * The last distance from the view center to the target computed by update. It is left
     * unchanged while the pan timer runs or no target is set.
     */
    public int getDistanceXFP() {
        return distanceXFP;
    }

    public int getDistanceYFP() {
        return distanceYFP;
    }
}
