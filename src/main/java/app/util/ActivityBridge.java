/*
 * Final subclass of app.base.ActivityCallback that adds no members.
 */
package app.util;

public final class ActivityBridge extends app.base.ActivityCallback {
}
