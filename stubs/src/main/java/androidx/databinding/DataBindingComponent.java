// Stand-in for the data-binding runtime (not served here): only the members this app calls.
package androidx.databinding;

/** Holder of binding-adapter instances; this app's bindings use static adapters only. */
public interface DataBindingComponent {
}
