package com.ixberel.wp.graph.util;

/**
 * An event wrapper for firing events in an event source.
 * The arguments that are passed here can be accessed via
 * mxEventObject.getArgAt(int).
 */
public class mxEventObject
{

	/**
	 * Holds the empty array.
	 */
	protected final static Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * Holds the arguments.
	 */
	protected Object[] args;

	/**
	 * Specifies if the event has been consumed.
	 */
	protected boolean consumed = false;

	/**
	 * Constructs a new object with no arguments.
	 */
	public mxEventObject()
	{
		// One shared zero-length array, so getArgCount returns 0 and every getArgAt call throws.
		this(EMPTY_ARRAY);
	}

	/**
	 * Constructs a new object with the specified arguments.
	 */
	public mxEventObject(Object[] args)
	{
		// The array is stored as given, not copied; later changes by the caller show through.
		this.args = args;
	}

	/**
	 * Returns the number of arguments.
	 */
	public int getArgCount()
	{
		return args.length;
	}

	/**
	 * Returns the argument at the given index.
	 */
	public Object getArgAt(int index)
	{
		// Throws ArrayIndexOutOfBoundsException unless 0 <= index < getArgCount().
		return args[index];
	}


}
