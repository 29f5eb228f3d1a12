// Stand-in for the maker's fragment-support library (ui.fragment.support, not served by any
// registry): another name of the support that androidx.appcompat.ui.base.BaseFragment carries;
// BaseFragment implements it.
package ui.fragment.support;

public interface BaseFragmentHost {
    FragmentSupportDelegate getSupportDelegate();
}
