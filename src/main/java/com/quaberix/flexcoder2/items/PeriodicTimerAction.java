/*
 * Runs a repeating timer item whose delay and period are held as strings, set from PROPERTY nodes
 * in XML or through setProperty. start cancels any earlier schedule, parses both values and
 * schedules a TimerTick at a fixed rate on a new java.util.Timer. stop cancels through the shared
 * TimerHolder. finish fires onLoop only while running is true.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.c.Finishable;

import java.util.Timer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PeriodicTimerAction extends ItemBase implements Finishable {
	public PeriodicTimerAction(Context context, PageLayout owner, int type) {
		super(context, owner, type);
		typeName = TYPE_TIMER;
		timerTask = new TimerHolder();
	}

	public String delay;
	public String period;
	private TimerHolder timerTask;
	public boolean running = false;

	@Override
	public final boolean setProperty(String name, String value) {
		if (!super.setProperty(name, value)) {
			// DELAY maps to delay and PERIOD maps to period. A change fires
			// onPropertyChange but does not reschedule a running timer.
			if (name.compareTo(DELAY) == 0) {
				delay = value;
				fireEvent(EventBinding.onPropertyChange);
				return true;
			} else if (name.compareTo(PERIOD) == 0) {
				period = value;
				fireEvent(EventBinding.onPropertyChange);
				return true;
			}

			else {
				return false;
			}
		}
		return true;
	}

	@Override
	public final String getProperty(String name) {
		String result = super.getProperty(name);
		if (result == null) {
			if (name.compareTo(DELAY) == 0) {
				result = delay;
			} else if (name.compareTo(PERIOD) == 0) {
				result = period;
			}
		}
		return result;
	}

	@Override
	public final void setSize(int width, int height) {
	}

	@Override
	public final void readXml(Node node) {
		NodeList children = node.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			Node property = children.item(i);

			// Delay and Period are stored without firing onPropertyChange; every other PROPERTY
			// node is passed on its own to ItemBase.readXml. Each PROPERTY node must carry Name
			// and Value attributes.
			if (property.getNodeName().compareTo("PROPERTY") == 0) {
				String propertyName = property.getAttributes()
						.getNamedItem("Name").getNodeValue();
				String propertyValue = property.getAttributes()
						.getNamedItem("Value").getNodeValue();

				if (propertyName.compareTo("Delay") == 0) {
					delay = propertyValue;
				} else if (propertyName.compareTo("Period") == 0) {
					this.period = propertyValue;
				} else {
					super.readXml(property);
				}
			}
		}
	}

	@Override
	public final void onPress() {
		fireEvent(EventBinding.onUnload);

	}

	public final void stop() {

		try {
			timerTask.cancelTimer();
			running = false;
		} catch (Exception e) {

		}

	}

	public final void start() {
		// Stopping first clears running and cancels the earlier schedule, so a restart replaces
		// it.
		stop();
		try {
			// Both values are milliseconds for scheduleAtFixedRate, e.g. delay "1000" and period
			// "500" give a first tick after one second and then one every half second. A null or
			// non-numeric string throws here; the catch swallows it and running stays false.
			int delay = Integer.parseInt(this.delay);
			int period = Integer.parseInt(this.period);
			timerTask.listener = this;
			timerTask.cancelTimer();
			TimerTick task = new TimerTick(timerTask);
			timerTask.timer = new Timer();
			timerTask.timer.scheduleAtFixedRate(task, delay, period);
			running = true;
		} catch (Exception e) {

		}
	}

	@Override
	public final void finish() {
		if (this.running)
			fireEvent(EventBinding.onLoop);
	}

}
