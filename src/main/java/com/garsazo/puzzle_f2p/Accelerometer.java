/*
 * Scales stored three-axis acceleration into coarse integer steps sized by a sensitivity; init,
 * update, connect and disconnect do nothing here.
 */
package com.garsazo.puzzle_f2p;

public class Accelerometer {

    private static final int X = 0;
    private static final int Y = 1;
    private static final int Z = 2;
    private static final int DIMENSIONS = 3;
    
    private static final int MIN_VALUE = -1000;
    private static final int MAX_VALUE = 1000;
    private int delta;
    private int threshold;

    private static final String ACCELEROMETER_QUANTITY = "acceleration";
    private int[] acceleration = new int[DIMENSIONS];
    private int[] auxAcceleration = new int[DIMENSIONS];
    private int samples;

    public Accelerometer(int samples, int sensitivity, int sensitivityThreshold) {
        this.samples = samples;
        // With MAX_VALUE 1000 and sensitivity 10, delta is 100, and a sensitivityThreshold of 3
        // gives threshold 300; sensitivity 0 throws ArithmeticException.
        this.delta = MAX_VALUE / sensitivity; 
        this.threshold = this.delta * sensitivityThreshold;
    }
    
    public boolean init() {
    	return false;
    }

    public void update() {
    }

    public void connect(boolean start) {
    }	
    
    public void disconnect() {
    }
    
    public int getValueX() {
        // Integer division truncates toward zero: with delta 100, 450 gives 4 and -450 gives -4.
        return acceleration[X] / delta;
    }

    public int getValueY() {
        return acceleration[Y] / delta;
    }

    public int getValueZ() {
        return acceleration[Z] / delta;
    }

}
