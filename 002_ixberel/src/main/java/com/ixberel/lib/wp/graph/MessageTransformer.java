package com.ixberel.lib.wp.graph;

/**
 * Implementations choose the output type; callers must cast the result.
 */
public interface MessageTransformer {

	/**
	 * Message in, output any Object.
	 */
	Object transform(Message message);
}
