/*
 * Stand-in for the editor-generated helper org.eclipse.wb.swing.FocusTraversalOnArray, which no
 * registry serves. Written from its one caller (ManualMode.initialize): a focus traversal policy
 * that follows the order of the array it is given and skips components that can't take focus now.
 */
package org.eclipse.wb.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class FocusTraversalOnArray extends FocusTraversalPolicy
{
	private final Component[] order;

	public FocusTraversalOnArray(Component[] components)
	{
		order = components;
	}

	//steps from index start by step, wrapping around, to the next component that can take focus
	private Component cycle(int start, int step)
	{
		for (int n = 1; n <= order.length; n++)
		{
			Component c = order[((start + n * step) % order.length + order.length) % order.length];
			if (c.isEnabled() && c.isVisible() && c.isFocusable() && c.isDisplayable())
				return c;
		}
		return null;
	}//end cycle

	private int indexof(Component component)
	{
		for (int i = 0; i < order.length; i++)
		{
			if (order[i] == component)
				return i;
		}
		return -1;
	}//end indexof

	public Component getComponentAfter(Container container, Component component)
	{
		return cycle(indexof(component), 1);
	}

	public Component getComponentBefore(Container container, Component component)
	{
		int i = indexof(component);
		return cycle(i < 0 ? order.length : i, -1);
	}

	public Component getFirstComponent(Container container)
	{
		return cycle(-1, 1);
	}

	public Component getLastComponent(Container container)
	{
		return cycle(order.length, -1);
	}

	public Component getDefaultComponent(Container container)
	{
		return getFirstComponent(container);
	}
}//end FocusTraversalOnArray
