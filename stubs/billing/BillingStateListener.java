// Stand-in for the listener interface of the in-app billing helper library the app was built with (no Play
// billing library is served). The stand-in never reports a billing event, so the interface declares none.
package billing;

public interface BillingStateListener {
}
