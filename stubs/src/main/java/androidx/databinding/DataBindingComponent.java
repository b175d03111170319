/* STAND-IN: androidx.databinding.DataBindingComponent (runtime not served; see ViewDataBinding). */
package androidx.databinding;

public interface DataBindingComponent {
}
