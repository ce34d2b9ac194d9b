// Stand-in for the Google Play services ObjectWrapper (an object passed across a binder);
// type only: AdsManagerInterface names it.
package wrapper;

public final class ObjectWrapper {
}
