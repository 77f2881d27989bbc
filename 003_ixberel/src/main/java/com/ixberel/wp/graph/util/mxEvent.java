package com.ixberel.wp.graph.util;

/**
 * Event name constants. The fields are not final, so a reassignment changes the name for every
 * user.
 */
public class mxEvent {
	/**
     *
     * Defines the name of the mark event. Value is "mark".
     */
	public static String MARK = "mark";
	
	/**
     *
     * Defines the name of the root event. Value is "root".
     */
    
    public static String ROOT = "root";	
	
    /**
     *
     * Defines the name of the layoutCells event. Value is "layoutCells".
     */
    public static String LAYOUT_CELLS = "layoutCells";
}
