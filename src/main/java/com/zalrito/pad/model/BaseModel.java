/*
 * Common Serializable base for the model classes, with a fixed serialVersionUID.
 */
package com.zalrito.pad.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 6183965909982413225L;
}
