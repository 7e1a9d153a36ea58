package app.base;

// Stand-in for a library base class (R8-merged, origin unknown) with no members.
public class ActivityCallback {
}
