/*
 * Empty Panel subclass with no members of its own, so it behaves exactly as a Panel.
 */
package com.ixberel.wp.wvfo;

import java.awt.Panel;

public class VoiceBar extends Panel {
}
