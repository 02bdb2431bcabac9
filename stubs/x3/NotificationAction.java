// Stand-in for the notification-compat library's action type; the service's action lists are empty.
package x3;

public class NotificationAction {
}
