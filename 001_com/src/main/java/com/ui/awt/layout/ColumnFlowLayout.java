/*
 * Lays out visible components top to bottom in columns, opening a new column to the right whenever
 * the next component would overflow the container's height. layoutContainer first sizes each
 * component and adds up the column height, then hands each finished column to layoutColumn, which
 * places components using the sizes just set. The size queries instead measure a single column
 * holding every visible component. Gaps are kept in this class's own fields, and the setters also
 * update FlowLayout's.
 */
package com.ui.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.io.Serializable;

public final class ColumnFlowLayout extends FlowLayout implements Serializable {

	private int columnGap;

	private int rowGap;

	private boolean fillWidth;

	private boolean stretchLast;

	/**
	 * Starts with column and row gaps of 5, width filling on and last-component stretching off.
	 */
	public ColumnFlowLayout() {
		this(0, 5, 5, true, false);
	}

	private ColumnFlowLayout(int align, int gap, int rowGap, boolean fillWidth, boolean stretchLast) {
		setAlignment(align);
		columnGap = 5;
		this.rowGap = 5;
		this.fillWidth = true;
		this.stretchLast = false;
	}

	public final int getHgap() {
		return columnGap;
	}

	public final void setHgap(int gap) {
		super.setHgap(gap);
		columnGap = gap;
	}

	public final int getVgap() {
		return rowGap;
	}

	public final void setVgap(int rowGap) {
		super.setVgap(rowGap);
		this.rowGap = rowGap;
	}

	public final Dimension preferredLayoutSize(Container container) {
		Component component;
		Insets insets;
		Dimension dimension;
		dimension = new Dimension(0, 0);
		for (int i = 0; i < container.getComponentCount(); i++) {
			component = container.getComponent(i);
			if (component.isVisible()) {
				Dimension preferred = component.getPreferredSize();
				dimension.width = Math.max(dimension.width, preferred.width);
				if (i > 0)
					dimension.height += rowGap;
				dimension.height += preferred.height;
			}
		}

		insets = container.getInsets();
		// Example: two visible components 40 and 30 tall, widest 60, gaps 5, no insets, give 70 by
		// 85 (40 + 5 + 30 + 10).
		dimension.width += insets.left + insets.right + columnGap * 2;
		dimension.height += insets.top + insets.bottom + rowGap * 2;
		return dimension;
	}

	public final Dimension minimumLayoutSize(Container container) {
		Component component;
		Insets insets;
		Dimension dimension;
		dimension = new Dimension(0, 0);
		for (int i = 0; i < container.getComponentCount(); i++) {
			component = container.getComponent(i);
			if (component.isVisible()) {
				Dimension minimum = component.getMinimumSize();
				dimension.width = Math.max(dimension.width, minimum.width);
				if (i > 0)
					dimension.height += rowGap;
				dimension.height += minimum.height;
			}
		}

		insets = container.getInsets();
		dimension.width += insets.left + insets.right + columnGap * 2;
		dimension.height += insets.top + insets.bottom + rowGap * 2;
		return dimension;
	}

	// Places the components [startIndex, endIndex) top to bottom, centred horizontally in the column.
	private void layoutColumn(Container container, int x, int y, int width, int spare, int startIndex, int endIndex) {
		int alignment = getAlignment();
		container.getInsets();
		// FlowLayout's CENTER (1) and RIGHT (2) act vertically here, moving the column down by
		// half or all of the spare height.
		if (alignment == 1)
			y += spare / 2;
		if (alignment == 2)
			y += spare;
		for (int j = startIndex; j < endIndex; j++) {
			Component component = container.getComponent(j);
			Dimension dimension = component.getSize();
			if (component.isVisible()) {
				// Relies on the size that layoutContainer set before this call.
				component.setLocation((x + (width - dimension.width) / 2), y);
				y += rowGap + dimension.height;
			}
		}

	}

	public final void layoutContainer(Container container) {
		int columnHeight;
		int index;
		int columnStart;
		int endIndex;
		int x;
		Insets insets = container.getInsets();
		int columnWidth;
		int availableHeight = container.getSize().height - (insets.top + insets.bottom + rowGap * 2);
		int availableWidth = container.getSize().width - (insets.left + insets.right + columnGap * 2);
		int count = container.getComponentCount();
		x = insets.left + columnGap;
		columnHeight = columnWidth = 0;
		index = 0;
		columnStart = 0;
		for (; index < count; index++) {
			Component component = container.getComponent(index);
			if (component.isVisible()) {
				Dimension d;
				d = component.getPreferredSize();
				if (stretchLast && index == count - 1) {
					// The last component grows to the height left in its column, but never below
					// its preferred height.
					d.height = Math.max(availableHeight - columnHeight, component.getPreferredSize().height);
				}
				if (fillWidth) {
					component.setSize(availableWidth, d.height);
					d.width = availableWidth;
				} else {
					component.setSize(d.width, d.height);
				}
				// Example: with 100 available, gap 5 and components 40 tall, the first two fill 85
				// and the third overflows, so the column is placed with 15 spare and the third
				// opens the next one.
				if (columnHeight + d.height > availableHeight) {
					// column is full: lay it out and start a new one to the right
					layoutColumn(container, x, insets.top + rowGap, columnWidth, availableHeight - columnHeight, columnStart, index);
					columnHeight = d.height;
					x += columnGap + columnWidth;
					columnWidth = d.width;
					columnStart = index;
				} else {
					if (columnHeight > 0)
						columnHeight += rowGap;
					columnHeight += d.height;
					columnWidth = Math.max(columnWidth, d.width);
				}
			}
		}
		endIndex = index;
		// Places the column that is still open when the loop ends.
		layoutColumn(container, x, insets.top + rowGap, columnWidth, availableHeight - columnHeight, columnStart, endIndex);
	}

}
