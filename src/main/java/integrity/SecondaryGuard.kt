package integrity

/** The second name under which DebugAdActivity reads the app's signature check. */
typealias SecondaryGuard = security.AppGuard
