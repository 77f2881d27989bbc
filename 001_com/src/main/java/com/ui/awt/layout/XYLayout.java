package com.ui.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;

public final class XYLayout implements LayoutManager2, Serializable {

	// A component added without constraints sits at the top left at its preferred size.
	private static final XYConstraints DEFAULT_CONSTRAINTS = new XYConstraints(0, 0, -1, -1);

	private int width;

	private int height;

	private final HashMap<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout() {
	}

	/**
	 * Fixes the preferred width of the laid-out area; 0 or less falls back to the right edge of
	 * the components.
	 */
	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void addLayoutComponent(Component component, Object constraint) {
		if (constraint instanceof XYConstraints)
			constraints.put(component, (XYConstraints) ((XYConstraints) constraint).clone());
	}

	public final void addLayoutComponent(String name, Component component) {
	}

	public final void removeLayoutComponent(Component component) {
		constraints.remove(component);
	}

	// A width or height below 0 in the constraints stands for the component's preferred one.
	private Dimension getComponentSize(Component component, XYConstraints xyconstraints) {
		Dimension dimension = new Dimension(xyconstraints.width, xyconstraints.height);
		if (dimension.width < 0 || dimension.height < 0) {
			Dimension preferred = component.getPreferredSize();
			if (dimension.width < 0)
				dimension.width = preferred.width;
			if (dimension.height < 0)
				dimension.height = preferred.height;
		}
		return dimension;
	}

	private XYConstraints getConstraints(Component component) {
		XYConstraints xyconstraints = constraints.get(component);
		return xyconstraints != null ? xyconstraints : DEFAULT_CONSTRAINTS;
	}

	/**
	 * The set width and height, each taken from the lower right corner of the visible components
	 * when not set, plus the container's insets.
	 */
	public final Dimension preferredLayoutSize(Container container) {
		Dimension dimension = new Dimension(width, height);
		if (width <= 0 || height <= 0) {
			Dimension bounds = new Dimension(0, 0);
			for (int i = 0; i < container.getComponentCount(); i++) {
				Component component = container.getComponent(i);
				if (component.isVisible()) {
					XYConstraints xyconstraints = getConstraints(component);
					Dimension size = getComponentSize(component, xyconstraints);
					bounds.width = Math.max(bounds.width, xyconstraints.x + size.width);
					bounds.height = Math.max(bounds.height, xyconstraints.y + size.height);
				}
			}
			if (width <= 0)
				dimension.width = bounds.width;
			if (height <= 0)
				dimension.height = bounds.height;
		}
		Insets insets = container.getInsets();
		dimension.width += insets.left + insets.right;
		dimension.height += insets.top + insets.bottom;
		return dimension;
	}

	public final Dimension minimumLayoutSize(Container container) {
		return preferredLayoutSize(container);
	}

	public final Dimension maximumLayoutSize(Container container) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public final float getLayoutAlignmentX(Container container) {
		return 0.5F;
	}

	public final float getLayoutAlignmentY(Container container) {
		return 0.5F;
	}

	public final void invalidateLayout(Container container) {
	}

	// Positions are measured from the inside of the container's insets.
	public final void layoutContainer(Container container) {
		Insets insets = container.getInsets();
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component.isVisible()) {
				XYConstraints xyconstraints = getConstraints(component);
				Dimension size = getComponentSize(component, xyconstraints);
				component.setBounds(insets.left + xyconstraints.x, insets.top + xyconstraints.y, size.width, size.height);
			}
		}
	}
}
