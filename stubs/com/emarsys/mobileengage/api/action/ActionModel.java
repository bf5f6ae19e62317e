/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.action;

/** An action of an inbox message. */
public abstract class ActionModel {
}
