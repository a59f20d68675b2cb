// Working replacement for androidx.databinding:databinding-runtime, which no registry serves: the
// component type the bindings pass around. This app declares no binding adapters, so it has no
// members.
package androidx.databinding;

public interface DataBindingComponent {
}
