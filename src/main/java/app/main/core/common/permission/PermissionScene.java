package app.main.core.common.permission;

/**
 * Where a PermissionRequester.request without a follow-up action comes from.
 */
public enum PermissionScene {
    TAB_CHANGE
}
