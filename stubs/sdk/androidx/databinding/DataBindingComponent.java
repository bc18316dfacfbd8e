// Generated code, not an outside SDK: the data-binding compiler writes it; empty since every @BindingAdapter is static.
package androidx.databinding;

public interface DataBindingComponent {
}
