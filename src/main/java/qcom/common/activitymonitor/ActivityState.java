/*
 * Lifecycle stages of an activity, declared in lifecycle order.
 */
package qcom.common.activitymonitor;

public enum ActivityState {
	CREATED,
	STARTED,
	RESUMED,
	PAUSED,
	STOPPED,
	DESTROYED
}
